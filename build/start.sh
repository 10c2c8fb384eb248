#!/usr/bin/env bash
# The start: builds the app, starts stubs/server on the port of aykj.server.url (default 18080), launches
# MainActivity under Robolectric as the launcher does, prints what its first screen shows and writes a screenshot
# (target/start.png, or the path given as $1).
set -euo pipefail
cd "$(dirname "$0")/.."
shot=$(realpath -m "${1:-target/start.png}")
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/cp.txt)" aykj.net.commerce.server.StubServer > target/server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -ntp -q surefire:test -Dtest=StartMain -Daykj.screenshot="$shot" 2>&1 | grep -v "^\[stub-server\]\|^WARNING" || true
