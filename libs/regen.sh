#!/bin/sh
# Regenerates the flat dependency lists of android-libs and android-test-libs from roots.txt
# (only when a version changes; a normal build never runs it). Usage: libs/regen.sh
set -e
cd "$(dirname "$0")"
python3 flatten.py roots.txt > "${TMPDIR:-/tmp}/flat.xml"
python3 - <<'PY'
import os
lines=[l for l in open(os.environ.get('TMPDIR','/tmp')+'/flat.xml') if '<dependency>' in l]
parts={'android-libs':[l for l in lines if '<scope>test</scope>' not in l],
       'android-test-libs':[l.replace('<scope>test</scope>','') for l in lines if '<scope>test</scope>' in l]}
for m,ls in parts.items():
    p=f'{m}/pom.xml'; s=open(p).read()
    a=s.index('<!-- BEGIN generated -->')+len('<!-- BEGIN generated -->\n'); b=s.index('    <!-- END generated -->')
    open(p,'w').write(s[:a]+''.join(ls)+s[b:])
    print(m, len(ls))
PY
