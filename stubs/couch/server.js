// Stand-in for the app's CouchDB data servers, https://appdb2.vendor.example/appdata4
// (MainApplication.COUCH_URL) and https://couch.example/barcodes-s (label scan result): those servers
// cannot be reached from here. express-pouchdb serves in-memory PouchDB databases over https on
// 127.0.0.1:443 for any host name, seeded from seed.js at start; requests to the key service's host name
// go to its replacement, keyservice.js. start.sh runs it.
// Usage: node server.js <key.pem> <cert.pem>
'use strict';

const fs = require('fs');
const https = require('https');
const PouchDB = require('pouchdb-core')
    .plugin(require('pouchdb-adapter-memory'))
    .plugin(require('pouchdb-mapreduce'));
const expressPouchDB = require('express-pouchdb');
const seed = require('./seed');
const keyService = require('./keyservice');

const MemoryPouchDB = PouchDB.defaults({ adapter: 'memory' });

async function main() {
    const [keyFile, certFile] = process.argv.slice(2);
    // The databases are made after express-pouchdb has set up the PouchDB class, so it lists them.
    const app = expressPouchDB({ mode: 'minimumForPouchDB' });
    await app.setPouchDB(MemoryPouchDB);
    for (const [name, docs] of Object.entries(seed)) {
        const results = await new MemoryPouchDB(name).bulkDocs(docs());
        const failed = results.filter(result => result.error);
        if (failed.length > 0) {
            throw new Error(`seeding ${name} failed: ${JSON.stringify(failed)}`);
        }
        console.log(`${name}: ${results.length} documents`);
    }
    https.createServer({ key: fs.readFileSync(keyFile), cert: fs.readFileSync(certFile), ...keyService.tls },
        (req, res) => keyService(req, res) || app(req, res))
        .listen(443, process.env.COUCH_ADDR || '127.0.0.1', () => console.log('listening on port 443'));
}

main().catch(error => {
    console.error(error);
    process.exit(1);
});
