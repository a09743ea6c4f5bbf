#!/bin/bash
# Starts the stand-in of the app's data servers (server.js: https://appdb2.vendor.example/appdata4 and
# https://couch.example/barcodes-s, in memory, freshly seeded) on 127.0.0.1:443 in the background.
# Usage: stubs/couch/start.sh [dir]     (dir defaults to target/couch at the repo root)
#        stubs/couch/stop.sh [dir]      stops it again
# It installs the npm packages if missing, makes in dir a new self-signed certificate (key.pem,
# cert.pem) for the host names below, a PKCS12 trust store holding it (truststore.p12, password
# changeit) and a hosts file (hosts: 127.0.0.1 for each name and localhost), starts the server (log
# in server.log, pid in server.pid) and waits until it answers.
# COUCH_ADDR picks another loopback address (default 127.0.0.1), so that several checkouts can each run one.
# A JVM then reaches it through the code's own URLs with:
#   -Djdk.net.hosts.file=<dir>/hosts -Djavax.net.ssl.trustStore=<dir>/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=changeit
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=${1:-$here/../../target/couch}
mkdir -p "$dir"
dir=$(cd "$dir" && pwd)
names="appdb2.vendor.example couch.example pki.eu.keyservice.example"

"$here/stop.sh" "$dir"
[ -d "$here/node_modules" ] || (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)

rm -f "$dir/key.pem" "$dir/cert.pem" "$dir/truststore.p12"
openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj "/CN=appdb2.vendor.example" \
    -addext "subjectAltName=$(printf 'DNS:%s,' $names | sed 's/,$//')" \
    -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias couch -file "$dir/cert.pem" -keystore "$dir/truststore.p12" \
    -storetype PKCS12 -storepass changeit > /dev/null 2>&1
addr=${COUCH_ADDR:-127.0.0.1}
for name in $names localhost; do echo "$addr $name"; done > "$dir/hosts"

cd "$here"
COUCH_ADDR=$addr nohup node server.js "$dir/key.pem" "$dir/cert.pem" > "$dir/server.log" 2>&1 < /dev/null &
echo $! > "$dir/server.pid"
for i in $(seq 60); do
    if curl -sf --cacert "$dir/cert.pem" --resolve appdb2.vendor.example:443:$addr \
            https://appdb2.vendor.example/appdata4 > /dev/null; then
        echo "couch stand-in running, pid $(cat "$dir/server.pid"), files in $dir"
        exit 0
    fi
    kill -0 "$(cat "$dir/server.pid")" 2> /dev/null || break
    sleep 0.5
done
cat "$dir/server.log" >&2
"$here/stop.sh" "$dir"
echo "couch stand-in did not answer" >&2
exit 1
