// Rebuilds src/main/assets/database/dataQuran (prints SQL to stdout). Usage, from the project root:
//   npm install --prefix /tmp/dbgen quran-json quran-meta
//   rm -f src/main/assets/database/dataQuran
//   node tools/make_database.js /tmp/dbgen/node_modules | sqlite3 src/main/assets/database/dataQuran
// Data: quran-json (Uthmani text, sura names, translations; CC-BY-4.0, Risan Bagja Pradana)
//       and quran-meta (page, juz, rub al-hizb; MIT, Huseyn Guliyev).
const path = require('path');
const { pathToFileURL } = require('url');
const dir = process.argv[2] || '/tmp/dbgen/node_modules';
const json = (f) => require(path.join(dir, 'quran-json/dist', f));
const q = (v) => (v == null ? 'NULL' : typeof v === 'number' ? v : "'" + String(v).replace(/'/g, "''") + "'");
const out = [];
const ins = (t, ...rows) => rows.forEach((r) => out.push(`INSERT INTO ${t} VALUES(${r.map(q).join(',')});`));
const simple = (t) => t.replace(/[\u06D6-\u06ED\u08D3-\u08FF\u0670\u0640]/g, '').replace(/\u0671/g, '\u0627')
  .replace(/[\u064A\u0649]/g, '\u06CC').replace(/\u0643/g, '\u06A9');

(async () => {
  const meta = await import(pathToFileURL(path.join(dir, 'quran-meta/dist/hafs.js')));
  const T = [['en', 'ترجمه انگلیسی', 'EN'], ['ur', 'ترجمه اردو', 'UR']]; // quran-json has no Persian
  const tr = T.map(([l]) => json(`quran_${l}.json`).flatMap((s) => s.verses.map((v) => v.translation)));
  out.push('PRAGMA user_version = 20;', 'BEGIN;', `CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE quran (ID INTEGER PRIMARY KEY, Sore INTEGER, aye INTEGER, Matn_uthmani TEXT, Matn_simple TEXT,
 NameSore TEXT, joze INTEGER, hezb INTEGER, page INTEGER);
CREATE TABLE motarjem (id INTEGER PRIMARY KEY, name TEXT, table_name TEXT, status INTEGER, type TEXT, link TEXT);
CREATE TABLE tafsir (id INTEGER PRIMARY KEY, tafsir_name TEXT, table_Name TEXT, status INTEGER, type TEXT, link TEXT);
CREATE TABLE setting (key TEXT, value TEXT, typeView TEXT);
CREATE TABLE ghari (id INTEGER PRIMARY KEY, ghari_code INTEGER, ghari_name TEXT, ghari_name_en TEXT, status INTEGER, link TEXT);
CREATE TABLE bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, type TEXT, pos TEXT, quranID INTEGER);
CREATE TABLE notification (id INTEGER PRIMARY KEY, title TEXT, title2 TEXT, details TEXT, insert_date TEXT,
 start_date TEXT, end_date TEXT, is_read TEXT);
CREATE TABLE spanser (id INTEGER PRIMARY KEY, name TEXT, logo TEXT, link TEXT, pay INTEGER);
CREATE TABLE update_data (id INTEGER PRIMARY KEY, title TEXT, insert_date TEXT);`);
  ins('android_metadata', ['en_US']);

  const suras = json('quran.json');
  const bism = suras[0].verses[0].text;
  let id = 0;
  for (const s of suras) for (const v of s.verses) {
    let text = v.text;
    if (s.id > 1 && v.id === 1 && text.startsWith(bism)) text = text.slice(bism.length).trim();
    const m = meta.getAyahMeta(++id);
    if (m.surah !== s.id || m.ayah !== v.id) throw new Error(`verse mismatch at ${id}`);
    ins('quran', [id, s.id, v.id, text, simple(text), s.name.replace(/^سور[ةه]\s+/, ''),
      m.juz, Math.ceil(m.rubAlHizbId / 2), m.page]);
  }

  T.forEach(([l], i) => {
    out.push(`CREATE TABLE q_t_${l} (ID INTEGER PRIMARY KEY, Tarjome TEXT);`);
    ins(`q_t_${l}`, ...tr[i].map((t, k) => [k + 1, t]));
    out.push(`CREATE TABLE tafsir_${i + 1} (Sore INTEGER, FromAye INTEGER, ToAye INTEGER, arabic TEXT, Farsi TEXT);`);
    let k = 0;
    for (const s of suras) for (const v of s.verses) ins(`tafsir_${i + 1}`, [s.id, v.id, v.id, tr[i][k++], null]);
  });
  const pub = 'http://publisher.example/';
  ins('motarjem', [1, T[0][1], 'q_t_' + T[0][0], 1, T[0][2], ''], [2, T[1][1], 'q_t_' + T[1][0], 0, T[1][2], ''],
    [3, 'ترجمه گویا (صوتی)', '', 0, 'SOUND_FA', pub + 'sound/gooya_kabiri.itb']);
  ins('tafsir', [1, T[0][1] + ' (به جای تفسیر)', 'tafsir_1', 1, T[0][2], ''],
    [2, T[1][1] + ' (به جای تفسیر)', 'tafsir_2', 0, T[1][2], pub + 'tafsir/tafsir_2.itb']);
  const ghari = [['مشاری راشد العفاسی', 'afasi'], ['محمد صدیق منشاوی', 'menshavi'], ['سعد الغامدی', 'ghamedi'],
    ['شهریار پرهیزگار', 'parhizgar'], ['ابوبکر الشاطری', 'shateri']];
  ins('ghari', ...ghari.map(([fa, en], i) => [i + 1, i + 1, fa, en, i === 1 ? 1 : 0, `${pub}sound/${en}.itb`]));

  const grid = (k, vals) => vals.split(' ').map((v) => [k, v, 'BYGRID']);
  ins('setting', ...grid('tarjomeFont', 'BZar.ttf WebYekan.ttf BBaran.ttf BTehran.ttf BHoma.ttf BMitra.ttf IranNastaliq.ttf'),
    ...grid('quranFont', 'itb_noorhira.ttf itb_bzar.ttf itb_uthman_taha.ttf'),
    ['selectQuranFontSize', '30', 'BYGRID'], ['selectQuranFontStyle', 'BOLD', 'BYGRID'],
    ['selectQuranFontName', 'itb_uthman_taha.ttf', 'BYGRID'], ['selectTarjomeFontSize', '20', 'BYGRID'],
    ['selectTarjomeFontStyle', 'NORMAL', 'BYGRID'], ['selectTarjomeFontName', 'WebYekan.ttf', 'BYGRID'],
    ...[['selectTafsirFontName', 'WebYekan.ttf'], ['selectTafsirFontStyle', 'NORMAL'], ['selectTafsirFontSize', '20'],
      ['showTarjome', '1'], ['SelectTypeView', 'BYGRID'], ['playTarjome', '0'], ['LocationFile', ''],
      ['AlowAutoUpdate', '1'], ['AlowAutoVersionUpdate', '1'], ['AlowPlaySoundInBackGround', '1'],
      ...'HelpMainPage HelpSoreList HelpPageByGrid HelpSetting HelpSettingGhari HelpSettingTarjome HelpSettingFileExplore'
        .split(' ').map((k) => [k, '0']),
      ['quranRasmAlKhat', 'UTHMANI'], ['quranRasmAlKhat', 'SIMPLE'], ['selectQuranRasmAlKhat', 'UTHMANI']]
      .map(([k, v]) => [k, v, 'ALL']));
  out.push('COMMIT;');
  process.stdout.write(out.join('\n') + '\n');
})();
