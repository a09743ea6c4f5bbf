#!/bin/bash
# Builds the replacement of the SDK's native engine (stubs/avian/avian.c, written for this project)
# into <out>/libs/libAvianJNI-linux-<arch>.so, where com.dratatec.sdk.AvianJNI looks for it on a
# desktop JVM. Needs gcc and libssl-dev (OpenSSL 3). Usage: build.sh <output directory>
set -e
out=${1:?usage: build.sh <output directory>}
case "$(uname -m)" in
    x86_64|amd64) arch=x86_64 ;;
    aarch64|arm64) arch=arm64 ;;
    *) echo "unsupported machine $(uname -m)" >&2; exit 1 ;;
esac
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out/libs"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    "$(dirname "$0")/avian.c" -o "$out/libs/libAvianJNI-linux-$arch.so" -lcrypto -lpthread
