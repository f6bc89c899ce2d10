#!/usr/bin/env bash
# Builds lanvitia-jni (src/main/c) into target/native, the folder given to java.library.path.
set -euo pipefail
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o target/native/liblanvitia-jni.so src/main/c/lanvitia-jni.c
