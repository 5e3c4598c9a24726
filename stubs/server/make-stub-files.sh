#!/bin/bash
# Writes the files the test JVM settings point to, for the backend stand-in (stub.StubServer):
#   OUTDIR/hosts       every host in the app's URL literals -> 127.0.0.1 (-Djdk.net.hosts.file)
#   OUTDIR/server.p12  the stand-in's key, a self-signed certificate whose SAN lists every host
#   OUTDIR/trust.jks   that certificate, for -Djavax.net.ssl.trustStore (password changeit)
# Usage: make-stub-files.sh OUTDIR [IP, default 127.0.0.1]   (run from anywhere; files already made are kept)
set -e
OUT=${1:?usage: $0 OUTDIR [IP]}
IP=${2:-127.0.0.1}
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$OUT"
HOSTS=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$ROOT/src/main/java" "$ROOT/stubs/src" 2>/dev/null \
        | sed -E 's#https?://##' | grep -v '^localhost$' | sort -u)
[ -f "$OUT/trust.jks" ] && [ "$(cat "$OUT/hosts.list" 2>/dev/null)" = "$HOSTS" ] && grep -q "^$IP " "$OUT/hosts" && exit 0
rm -f "$OUT/server.p12" "$OUT/trust.jks" "$OUT/stub.cer"
echo "$HOSTS" > "$OUT/hosts.list"
{ echo "127.0.0.1 localhost"; echo "::1 localhost"; for h in $HOSTS; do echo "$IP $h"; done; } > "$OUT/hosts"
SAN="SAN=dns:localhost,ip:127.0.0.1$(for h in $HOSTS; do printf ',dns:%s' "$h"; done)"
KT=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
$KT -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub.example -ext "$SAN" \
    -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
$KT -exportcert -alias stub -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/stub.cer" 2>/dev/null
$KT -importcert -noprompt -alias stub -file "$OUT/stub.cer" -keystore "$OUT/trust.jks" -storetype JKS -storepass changeit 2>/dev/null
