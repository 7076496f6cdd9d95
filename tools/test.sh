#!/usr/bin/env bash
# Installs what the build needs when it is missing (Debian's aapt, android-framework-res, unzip),
# then builds and runs the tests: mvn test, with any further arguments passed on.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=""
  [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update
  $sudo apt-get install -y aapt android-framework-res unzip
fi
exec mvn -B test "$@"
