#!/usr/bin/env bash
# Copies the sources that join the build into target/build-src: src/main/java and stubs/, less every
# file named in build-excluded.txt (one path a line, relative to src/main/java; '#' starts a reason).
set -euo pipefail
BASE=${1:?basedir}; OUT="$BASE/target/build-src"
rm -rf "$OUT"; mkdir -p "$OUT"
declare -A skip=()
while read -r path _; do [ -n "$path" ] && [ "${path:0:1}" != "#" ] && skip[$path]=1; done < "$BASE/build-excluded.txt"
n=0
for root in "$BASE/src/main/java" "$BASE/stubs"; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    rel=${f#"$root"/}
    [ -n "${skip[$rel]:-}" ] && continue
    mkdir -p "$OUT/$(dirname "$rel")"; cp "$f" "$OUT/$rel"; n=$((n + 1))
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \))
done
echo "sources: $n files in $OUT, ${#skip[@]} left out (build-excluded.txt)"
