#!/usr/bin/env python3
"""Counts the files in excluded-sources.txt by group (run from the project root)."""
import re,collections
groups=[('embedded SDK copies (Rokt, Shake, Stripe, Optimizely)', r'^src/main/java/com/(raltetia|syvinor|stripe|optimizely)/|^src/main/java/app/(config2|experiment|deviceid)/'),
('older copies of the app (android/ui, android/ixlelix, com/ixlelix/ixlelix, Realm and SQLite data, receiver, auto)', r'^src/main/java/com/ixlelix/(android/ui|android/ixlelix|ixlelix|android/realm|datamodel|receiver|auto|homer)/'),
('library internals copied in (Stripe PaymentSheet, Compose, Okio, kotlinx.serialization, ZXing, Play services, Places, Maps, Firebase, RxAndroid, RxLifecycle, Coil)', r'^src/main/java/(app/(paymentsheet|stripe|fraud|provider|compose|texttoolbar|buffer|json|qrcode|signature|lightbox|process|types|di/viewmodel|di/config)/|(client/connection|analytics/ipc|maps/internal|places/requests|wallet|payment|payments|ui|rx/lifecycle|scheduler|time|link/account|image/cachekey)/|config/ConfigComponentFactory|factory/(Attributes|ConfigFactory|ContextFactory|DependencyFactory|ManagerFactory|RequestFunction|SessionConfigSerializer|SourcesFactory)\.)'),
('hand-kept Dagger factories and members injectors (the DI copies)', r'^src/main/java/(app/(di|di2|factory|inject|injection)/|factory/)|_MembersInjector\.java$|_Factory\.java$|/viewmodel/\w*(Factory|Provider|Injector)\w*\.java$|/util/\w*(Factory|Injector)\.java$|app/auto/session/DependencyInjector'),
('screens (activities, fragments, car screens, services)', r'^src/main/java/com/ixlelix/android/(activity|fragment|auto|service|account|fcm|garageaccess|map|di)/'),
('view models and widgets', r'^src/main/java/com/ixlelix/(android/viewmodel|android/widget|widget|components)/'),
('data layer (repositories, models, network, use cases)', r'^src/main/java/com/ixlelix/(model|repository|domain|extensions|util|android/model|android/network|android/datamodel|android/util|android/utility)/'),
('app support layer (app/**: DI stubs and factories, analytics, mappers, list UI, bindings)', r'^src/main/java/app/'),
('other top-level packages', r'.')]
c=collections.Counter()
for l in open('excluded-sources.txt'):
    p=l.split('\t')[0].strip()
    if not p: continue
    for name,rx in groups:
        if re.search(rx,p): c[name]+=1; break
for name,_ in groups: print(f'{c[name]:5d}  {name}')
