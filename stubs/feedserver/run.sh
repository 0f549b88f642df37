#!/usr/bin/env bash
# Starts the feed server stand-in on 127.0.0.1 (port $1, default 18080) with the data set beside it.
set -euo pipefail
cd "$(dirname "$0")"
GSON=~/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar
[ -f "$GSON" ] || mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.11.0
OUT=$(mktemp -d)
javac -cp "$GSON" -d "$OUT" java/feedserver/*.java
exec java -cp "$OUT:$GSON" feedserver.FeedServer "${1:-18080}" data
