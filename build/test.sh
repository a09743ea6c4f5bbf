#!/bin/bash
# Builds the app and runs all tests, with the data server stand-in running on this machine.
set -e
cd "$(dirname "$0")/.."
bash stubs/couch/start.sh
trap 'bash stubs/couch/stop.sh' EXIT
mvn -B test
