#!/usr/bin/env bash
# Links the files that sources.list names (globs under ../src/main/java) into target/src, which the build
# compiles. The other files wait in place, outside the build, until they compile.
set -e
cd "$(dirname "$0")"
shopt -s globstar nullglob
rm -rf target/src && mkdir -p target/src
src=$(cd ../src/main/java && pwd)
while read -r glob; do
  case "$glob" in ''|'#'*) continue ;; esac
  (cd "$src" && for f in $glob; do [ -f "$f" ] && echo "$f"; done)
done < sources.list | sort -u | while read -r f; do
  mkdir -p "target/src/$(dirname "$f")" && ln -s "$src/$f" "target/src/$f"
done
