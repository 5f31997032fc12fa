#!/bin/sh
# Debian packages the build needs besides Java 17 and Maven: aapt (v1), the framework-res.apk it
# links against, and python3/openssl for the stubs/ server. Idempotent; run as root (CI runs it before mvn).
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v python3 >/dev/null 2>&1 || ! command -v openssl >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res python3 openssl
fi
