#!/usr/bin/env bash
# Stand-in for the app's backend: (re)makes the stand-in server's self-signed TLS key
# (stubs/server/keystore.jks) and the trust store the tests use (stubs/truststore.jks).
# Both passwords are "changeit". Only needed if the files are missing or expired.
set -euo pipefail
cd "$(dirname "$0")/../.."
rm -f stubs/server/keystore.jks stubs/truststore.jks stubs/server/stubserver.crt
SAN="dns:api.example,dns:*.example,dns:localhost,ip:127.0.0.1"
for h in $(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) print $i }' stubs/hosts); do
	SAN="$SAN,dns:$h"
done
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 36500 \
	-dname "CN=api.example, O=Stand-in server" -ext "SAN=$SAN" \
	-storetype JKS -keystore stubs/server/keystore.jks -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stubserver -keystore stubs/server/keystore.jks \
	-storepass changeit -file stubs/server/stubserver.crt
keytool -importcert -noprompt -alias stubserver -file stubs/server/stubserver.crt \
	-storetype JKS -keystore stubs/truststore.jks -storepass changeit
