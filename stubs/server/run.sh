#!/usr/bin/env bash
# Stand-in for the app's backend: compiles the stand-in server into target/stubserver and
# runs it in the foreground on 127.0.0.1:80 and :443 (needs root or the right to bind them).
set -euo pipefail
cd "$(dirname "$0")/../.."
GSON_JAR="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
if [ ! -f "$GSON_JAR" ]; then
	mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
fi
rm -rf target/stubserver
mkdir -p target/stubserver
javac -encoding UTF-8 --release 17 -d target/stubserver -cp "$GSON_JAR" stubs/server/stubserver/*.java
exec java -cp "target/stubserver:$GSON_JAR" stubserver.StubServer "$@"
