// Stand-in for the product's backend: writes the rows of seed.json into the Parse Server started by start.sh,
// through its REST API with the master key (settings.json). A row is created only when no row of its class
// has the same values in the class's key fields, so running it again changes nothing.
// Usage: node seed.js <serverURL>
'use strict';
const settings = require('./settings.json');
const seed = require('./seed.json');

const serverURL = process.argv[2];
const headers = {
  'X-Parse-Application-Id': settings.appId,
  'X-Parse-Master-Key': settings.masterKey,
  'Content-Type': 'application/json',
};

async function call(method, path, body) {
  const res = await fetch(serverURL + path, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

(async () => {
  let created = 0;
  for (const [className, { key, rows }] of Object.entries(seed.classes)) {
    for (const row of rows) {
      const where = Object.fromEntries(key.map((k) => [k, row[k]]));
      const found = await call('GET', `/classes/${className}?limit=1&where=${encodeURIComponent(JSON.stringify(where))}`);
      if (found.results.length === 0) {
        await call('POST', `/classes/${className}`, row);
        created++;
      }
    }
  }
  console.log(`[seed.js ${new Date().toISOString()}] ${created} rows created`);
})().catch((e) => {
  console.error(e);
  process.exit(1);
});
