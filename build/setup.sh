#!/usr/bin/env bash
# Installs what the build needs and a fresh machine lacks: Debian's aapt and framework-res (the
# resource linker and the android.jar resources it links against) and Blockly from npm.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
npm ci --no-audit --no-fund
