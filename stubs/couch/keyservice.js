// Replacement for the SDK's key service, https://pki.eu.keyservice.example (DeviceCertificateManager's
// default, or the keyServiceURL that JS writes), written for this project: the real service can't be
// reached from here. server.js mounts it on the data stand-in's https server for requests to that host
// name. It makes its own CA (RSA-2048) at start and answers what KeyServiceClient reads:
//   POST /devices/        {csr}: the CSR's subject with UID=<new device uuid> added, signed by the CA, as
//                         {cert, device_uuid, location, result, user_data}; 400 for a CSR that doesn't verify
//   GET  /tokens/{token}  the token (by the hash part of its URL string) as a server token; 423 with
//                         case_id / case_hint while its case is pending; 404 for an unknown one
//   any  /echo/...        the request's method, path, headers, JSON body and TLS client certificate, for
//                         calls of the SDK's HTTP client
// Node has no X.509 signing API, so the certificates are put together here in DER and signed with
// node's crypto. Tokens hash as the SDK's engine replacement makes them (PBKDF2-HMAC-SHA256, 10000
// iterations, 32 bytes, of the password with the salt).
'use strict';

const crypto = require('crypto');

const ALG = Buffer.from('300d06092a864886f70d01010b0500', 'hex'); // sha256WithRSAEncryption
const OID_UID = Buffer.from('060a0992268993f22c640101', 'hex'); // 0.9.2342.19200300.100.1.1

// DER: an element of the given tag, and the children of one
function der(tag, ...parts) {
    const body = Buffer.concat(parts);
    const len = [];
    for (let n = body.length; n > 0; n >>= 8) len.unshift(n & 255);
    const head = body.length < 128 ? [body.length] : [0x80 | len.length, ...len];
    return Buffer.concat([Buffer.from([tag, ...head]), body]);
}

function children(buf) {
    const list = [];
    for (let i = 0; i < buf.length;) {
        let n = buf[i + 1], h = 2;
        if (n & 0x80) {
            h += n & 0x7f;
            n = 0;
            for (let j = 2; j < h; j++) n = n * 256 + buf[i + j];
        }
        list.push({ all: buf.subarray(i, i + h + n), body: buf.subarray(i + h, i + h + n) });
        i += h + n;
    }
    return list;
}

const utf8 = s => der(0x0c, Buffer.from(s));
const time = d => der(0x17, Buffer.from(d.toISOString().replace(/[-:T]/g, '').slice(2, 14) + 'Z'));
const ext = (oid, value, critical) => der(0x30, Buffer.from(oid, 'hex'), critical ? Buffer.from('0101ff', 'hex') : Buffer.alloc(0), der(0x04, value));
// key id: SHA-1 of the public key bits of a SubjectPublicKeyInfo
const keyId = spki => crypto.createHash('sha1').update(children(children(spki)[0].body)[1].body.subarray(1)).digest();

// a certificate for the subject's public key, signed with the CA's key
function certificate(issuer, subject, spki, caKey, extensions) {
    const serial = crypto.randomBytes(8);
    serial[0] &= 0x7f;
    const now = Date.now();
    const tbs = der(0x30, Buffer.from('a003020102', 'hex'), der(0x02, serial), ALG, issuer,
        der(0x30, time(new Date(now - 60000)), time(new Date(now + 365 * 86400000))), subject, spki,
        der(0xa3, der(0x30, ...extensions)));
    return der(0x30, tbs, ALG, der(0x03, Buffer.from([0]), crypto.sign('sha256', tbs, caKey)));
}

const pem = cert => `-----BEGIN CERTIFICATE-----\n${cert.toString('base64').match(/.{1,64}/g).join('\n')}\n-----END CERTIFICATE-----\n`;

const ca = crypto.generateKeyPairSync('rsa', { modulusLength: 2048 });
const caSpki = ca.publicKey.export({ type: 'spki', format: 'der' });
const caName = der(0x30, der(0x31, der(0x30, Buffer.from('0603550403', 'hex'), utf8('Key service stand-in CA'))));
const caCert = certificate(caName, caName, caSpki, ca.privateKey, [
    ext('0603551d13', der(0x30, Buffer.from('0101ff', 'hex')), true), // basicConstraints CA:TRUE
    ext('0603551d0e', der(0x04, keyId(caSpki)))]); // subjectKeyIdentifier

// the device certificate for a PEM CSR, or null if it doesn't verify
function signCSR(csrPem, uuid) {
    const csr = Buffer.from(csrPem.replace(/-----[^-]+-----|\s/g, ''), 'base64');
    const [info, , sig] = children(children(csr)[0].body);
    const [, subject, spki] = children(info.body);
    const ok = crypto.verify('sha256', info.all, { key: spki.all, format: 'der', type: 'spki' }, sig.body.subarray(1));
    if (!ok) {
        return null;
    }
    const name = der(0x30, subject.body, der(0x31, der(0x30, OID_UID, utf8(uuid))));
    return pem(certificate(caName, name, spki.all, ca.privateKey, [
        ext('0603551d13', der(0x30)), // basicConstraints CA:FALSE
        ext('0603551d23', der(0x30, der(0x80, keyId(caSpki))))])); // authorityKeyIdentifier
}

const tokenHash = (password, salt) => crypto.pbkdf2Sync(password, salt, 10000, 32, 'sha256').toString('base64url');

// the tokens the service has issued, by hash
const TOKENS = {
    [tokenHash('activation-code', 'mygb')]: {
        type: 'activation', expiration: '2099-12-31T23:59Z', max_uses: 1, uses: 0, device_class_id: 'gp-app',
        common_id: 'GP user', cert_data: { country_name: 'DE', organization_name: 'Example customer' },
        user_data: { role: 'customer' },
    },
    [tokenHash('case-code', 'mygb')]: { pending: { case_id: 'case-1', case_hint: 'Your contact person confirms the case' } },
};

function answer(res, status, body) {
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(body));
}

// handles a request to the key service's host name; false for any other
function keyService(req, res) {
    if (!(req.headers.host || '').startsWith('pki.eu.keyservice.example')) {
        return false;
    }
    let data = '';
    req.on('data', chunk => data += chunk);
    req.on('end', () => {
        const body = data ? JSON.parse(data) : null;
        const token = req.url.match(/^\/tokens\/([^/.?]+)/);
        if (req.method === 'POST' && req.url === '/devices/') {
            const uuid = crypto.randomUUID();
            const cert = body && body.csr && signCSR(body.csr, uuid);
            if (!cert) {
                return answer(res, 400, { error: 'invalid csr' });
            }
            answer(res, 201, { cert, device_uuid: uuid, location: `/devices/${uuid}`, result: 'created', user_data: { role: 'customer' } });
        } else if (req.method === 'GET' && token && TOKENS[token[1]]) {
            const known = TOKENS[token[1]];
            known.pending ? answer(res, 423, known.pending) : answer(res, 200, known);
        } else if (req.url.startsWith('/echo/')) {
            const peer = req.socket.getPeerCertificate();
            answer(res, 200, {
                method: req.method, path: req.url, headers: req.headers, body,
                client: peer.subject ? { subject: peer.subject, authorized: req.socket.authorized } : null,
            });
        } else {
            answer(res, 404, { error: 'not found' });
        }
    });
    return true;
}

// the https server's options for client certificates: asked for, checked against the CA, not required
keyService.tls = { requestCert: true, rejectUnauthorized: false, ca: pem(caCert) };

module.exports = keyService;
