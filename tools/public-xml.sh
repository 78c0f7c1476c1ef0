#!/usr/bin/env bash
# Build step: copies src/main/res to target/res and pins every resource id that the id classes hold
# (res/values/public.xml), so that aapt gives each name the value the code uses. View ids are declared
# there too (an @+id in a layout can't be pinned). Anim and attr can't keep their type bytes under
# aapt 1 (attr is forced to 0x01), and no code reads them, so they are left out. A name is pinned only
# when res/ defines it.
set -eu
cd "$(dirname "$0")/.."
out=target/res
rm -rf "$out" && mkdir -p target && cp -r src/main/res "$out"
declare -A types=([02]=animator [05]=color [06]=dimen [07]=drawable [08]=id [0b]=layout [0d]=mipmap
                  [0e]=string [0f]=style [11]=xml)
defined() { # type name
  case "$1" in
    id) return 0 ;;
    color|dimen|string|style)
      grep -rqsE "<($1|item[^>]*type=\"$1\")[^>]*name=\"$2\"|name=\"$2\"[^>]*type=\"$1\"" src/main/res/values*/ ;;
    *) compgen -G "src/main/res/$1*/$2.*" > /dev/null ;;
  esac
}
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE "static (final )?int [A-Za-z0-9_]+\s*=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})" src/main/java \
    | sed -E 's/.*int ([A-Za-z0-9_]+)\s*=\s*(.*)/\1 \2/' | sort -u | while read -r name value; do
      printf -v hex '%08x' "$((value))"
      type=${types[${hex:2:2}]:-}
      [ -n "$type" ] && defined "$type" "$name" || continue
      [ "$type" = id ] && echo "  <item type=\"id\" name=\"$name\"/>"
      echo "  <public type=\"$type\" name=\"$name\" id=\"0x$hex\"/>"
    done | sort -u
  echo '</resources>'
} > "$out/values/public.xml"
