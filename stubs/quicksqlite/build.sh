#!/bin/bash
# Builds the stand-in of the quick SQLite library's JSI natives (stubs/quicksqlite/quicksqlite.c) into
# <out>/libs/libquicksqlite.so, where SoLoader's stand-in looks for it on the class path. Needs gcc.
# Usage: build.sh <output directory>
set -e
out=${1:?usage: build.sh <output directory>}
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out/libs"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    "$(dirname "$0")/quicksqlite.c" -o "$out/libs/libquicksqlite.so"
