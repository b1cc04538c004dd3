"""Resolves the outside libraries to one flat list and writes it into modules/libs/pom.xml.

AndroidX and Play POMs name many AAR dependencies without <type>aar</type>, which Maven then looks for as
jars that don't exist. So the libraries are resolved here the way Gradle does (the highest version asked
for wins, unless build/deps/pins.txt names one; build/deps/drop.txt leaves an artifact out), each is
checked for an .aar or a .jar, and the pom lists them all, each without transitive dependencies.
Run: python3 build/resolve.py build/deps/roots.txt build/deps/pins.txt build/deps/drop.txt
"""
import sys,re,os,urllib.request,functools
from xml.etree import ElementTree as ET
CENTRAL='https://repo.maven.apache.org/maven2'
M2=os.path.expanduser('~/.m2/repository')
NS='{http://maven.apache.org/POM/4.0.0}'
def path(g,a,v,ext): return f"{g.replace('.','/')}/{a}/{v}/{a}-{v}.{ext}"
@functools.lru_cache(None)
def fetch(p):
    lp=os.path.join(M2,p)
    if os.path.exists(lp): return open(lp,'rb').read()
    try:
        return urllib.request.urlopen(CENTRAL+'/'+p,timeout=20).read()
    except Exception: return None
@functools.lru_cache(None)
def exists(p):
    if os.path.exists(os.path.join(M2,p)): return True
    try:
        r=urllib.request.Request(CENTRAL+'/'+p,method='HEAD'); urllib.request.urlopen(r,timeout=20); return True
    except Exception: return False
def vkey(v):
    parts=re.split(r'[.-]',v); out=[]
    for x in parts:
        out.append((0,int(x)) if x.isdigit() else (-1,x))
    return out
def text(e,tag):
    x=e.find(NS+tag); return x.text.strip() if x is not None and x.text else None
@functools.lru_cache(None)
def pom(g,a,v):
    data=fetch(path(g,a,v,'pom'))
    if not data: raise Exception(f'no pom {g}:{a}:{v}')
    root=ET.fromstring(data)
    props={'project.version':v,'project.groupId':g,'version':v}
    par=root.find(NS+'parent'); mgmt={}
    if par is not None:
        pg,pa,pv=text(par,'groupId'),text(par,'artifactId'),text(par,'version')
        try:
            _,pprops,pmgmt=pom(pg,pa,pv); props.update(pprops); mgmt.update(pmgmt)
        except Exception: pass
        props['project.parent.version']=pv
    pr=root.find(NS+'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS,'')]=(c.text or '').strip()
    def sub(s):
        for _ in range(5):
            s=re.sub(r'\$\{([^}]+)\}',lambda m: props.get(m.group(1),m.group(0)),s)
        return s
    dm=root.find(NS+'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS+'dependency'):
            mg,ma,mv=sub(text(d,'groupId') or ''),sub(text(d,'artifactId') or ''),sub(text(d,'version') or '')
            mgmt[(mg,ma)]=mv
    deps=[]
    ds=root.find(NS+'dependencies')
    if ds is not None:
        for d in ds.findall(NS+'dependency'):
            scope=text(d,'scope') or 'compile'
            if scope not in('compile','runtime'): continue
            if (text(d,'optional') or '')=='true': continue
            dg,da=sub(text(d,'groupId')),sub(text(d,'artifactId'))
            dv=text(d,'version'); dv=sub(dv) if dv else mgmt.get((dg,da))
            if not dv: print('noversion',g,a,dg,da,file=sys.stderr); continue
            dv=dv.strip('[]').split(',')[0]
            deps.append((dg,da,dv))
    return deps,props,mgmt
roots=[l.split(':') for l in open(sys.argv[1]).read().split()]
pins={}
for l in (open(sys.argv[2]).read().split() if len(sys.argv)>2 else []):
    g,a,v=l.split(':'); pins[(g,a)]=v
drop=set(open(sys.argv[3]).read().split()) if len(sys.argv)>3 else set()
best={}
queue=[tuple(r) for r in roots]
while queue:
    g,a,v=queue.pop(0)
    if f'{g}:{a}' in drop or g=='org.robolectric' : continue
    if (g,a) in pins: v=pins[(g,a)]
    cur=best.get((g,a))
    if cur and vkey(cur)>=vkey(v): continue
    best[(g,a)]=v
    try: deps=pom(g,a,v)[0]
    except Exception as e: print('ERR',e,file=sys.stderr); continue
    for d in deps: queue.append(d)
lines=[]
for (g,a),v in sorted(best.items()):
    t='aar' if exists(path(g,a,v,'aar')) else ('jar' if exists(path(g,a,v,'jar')) else None)
    if t is None: print('no aar or jar:',g,a,v,file=sys.stderr); continue
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                 + (f'<type>{t}</type>' if t=='aar' else '')
                 + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
pomfile=os.path.join(os.path.dirname(os.path.abspath(__file__)),'..','modules','libs','pom.xml')
text=open(pomfile).read()
begin,end='<!-- deps:begin -->','<!-- deps:end -->'
i,j=text.index(begin)+len(begin),text.index(end)
open(pomfile,'w').write(text[:i]+'\n'+'\n'.join(lines)+'\n    '+text[j:])
