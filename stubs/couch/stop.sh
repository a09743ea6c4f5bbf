#!/bin/bash
# Stops the data server stand-in that start.sh started (pid in <dir>/server.pid).
# Usage: stubs/couch/stop.sh [dir]     (dir defaults to target/couch at the repo root)
here=$(cd "$(dirname "$0")" && pwd)
pidfile=${1:-$here/../../target/couch}/server.pid
if [ -f "$pidfile" ]; then
    pid=$(cat "$pidfile")
    # Only a process that is still this server is stopped, not another that got its pid.
    if ps -p "$pid" -o args= | grep -q 'server.js'; then
        kill "$pid"
        while kill -0 "$pid" 2> /dev/null; do sleep 0.1; done
    fi
    rm -f "$pidfile"
fi
