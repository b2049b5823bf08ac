// Stand-in for the product's backend: the cloud code of the Parse Server that start.sh runs. The product's own
// cloud code is not part of this source; these are the cloud functions the tracking SDK calls
// (com.dravalix.scs.scstracksdk: ParseBackend, CloudCoolerService, SettingsRepository), written from those
// callers: their parameters and the shapes of the results they read. Each works on the database through
// Parse classes (all with the master key; clients only call functions):
//   ActivationCode  code, appType, type, bottlerName, active, user (store owners' own codes), parentCode
//   AccessToken     activationCode, appType, deviceId, nonce, consumed, token (getAccessToken's handshake)
//   _User           username (= email), email, password, fullname, phoneNumber, appAuthCode, outletIds
//   Config          name, appTypes, values                      (seed.json)
//   ScsAccessKey    keyId, l1, l2, l1PMBOn, l1PMBOff, isLatest    (seed.json)
//   CoolerModel, SoftMode, ScsCommand, RelatedInfo: findEntity's lookups (seed.json)
//   Outlet          outletId, name, type, appAuthCode, deviceId
//   Cooler          controllerId, coolerId, model, customLocalCoolerName, outletId, oemSerial, claimedBy,
//                   deviceId, appType
//   CoolerDataItem  controllerId, coolerId, itemType, rt, ut, item (the JSON text), activationCode, deviceId
//   DailyCoolerData controllerId, dailyData (the JSON text)
//   CheckIn, AppAccessRequest, AppDeactivation: what the device reported
// The app licence stays in force: getAppAccess always refuses. activateAppV2 and getCompanyDetails are not
// served here (the SDK calls them on other hosts).
'use strict';
const crypto = require('crypto');
const settings = require('../settings.json');

const M = { useMasterKey: true };
// AppType's constants in their order: the index of an app type's signature key in settings.json
const APP_TYPES = ['assetTrack', 'storekeeper'];
// Texts the SDK knows (res/values/strings.xml: scst_noAppAccessMessage, scst_codeNotFoundMessage)
const NO_APP_ACCESS = 'No access to this app.';
const CODE_NOT_FOUND = 'Activation code not found.';
const NONCE_TTL_MS = 5 * 60 * 1000;
const TOKEN_TTL_MS = 30 * 60 * 1000;

function text(params, name) {
  const value = params[name];
  return value === undefined || value === null ? '' : String(value);
}

function require_(params, ...names) {
  for (const name of names) {
    if (text(params, name) === '') throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `${name} is required`);
  }
}

function randomHex(bytes) {
  return crypto.randomBytes(bytes).toString('hex');
}

function sha256Hex(value) {
  return crypto.createHash('sha256').update(value, 'utf8').digest('hex');
}

function int(value) {
  const n = parseInt(value, 10);
  return Number.isNaN(n) ? 0 : n;
}

// The active ActivationCode row of a code (and of an app type, when given), or an OBJECT_NOT_FOUND error.
async function activationCode(code, appType) {
  const query = new Parse.Query('ActivationCode').equalTo('code', code).equalTo('active', true);
  if (appType !== undefined) query.equalTo('appType', appType);
  const row = code === '' ? undefined : await query.first(M);
  if (!row) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, CODE_NOT_FOUND);
  return row;
}

// The AccessToken row that getAccessToken gave out for this code, device and app type and that has not expired.
async function checkToken(params) {
  const row = text(params, 'token') === '' ? undefined : await new Parse.Query('AccessToken')
    .equalTo('token', text(params, 'token'))
    .equalTo('activationCode', text(params, 'activationCode'))
    .equalTo('deviceId', text(params, 'deviceId'))
    .equalTo('appType', text(params, 'appType'))
    .first(M);
  if (!row || Date.now() - row.updatedAt.getTime() > TOKEN_TTL_MS) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Invalid or expired token.');
  }
  return row;
}

// An error the SDK's createSession reads: SCRIPT_FAILED with a JSON message holding the real code.
function scriptError(code, message) {
  return new Parse.Error(Parse.Error.SCRIPT_FAILED, JSON.stringify({ code, message }));
}

async function newAppAuthCode() {
  // The app accepts digit-only codes that begin like its own ("004...")
  for (;;) {
    const code = '004' + String(crypto.randomInt(0, 1e8)).padStart(8, '0');
    if (!(await new Parse.Query('ActivationCode').equalTo('code', code).first(M))) return code;
  }
}

async function record(className, fields) {
  const row = new Parse.Object(className);
  row.set(fields);
  return row.save(null, M);
}

// ---- activation, access and settings -----------------------------------------------------------------

// Two calls: without a nonce it hands out a nonce; with nonce and hash it checks
// hash = sha256hex(activationCode + deviceId + appType + appSigKey[appType] + nonce) and hands out a token.
Parse.Cloud.define('getAccessToken', async ({ params }) => {
  require_(params, 'activationCode', 'appType', 'deviceId');
  const code = text(params, 'activationCode');
  const appType = text(params, 'appType');
  const deviceId = text(params, 'deviceId');
  await activationCode(code, appType);
  if (text(params, 'nonce') === '') {
    const nonce = randomHex(16);
    await record('AccessToken', { activationCode: code, appType, deviceId, nonce, consumed: false });
    return nonce;
  }
  const nonce = text(params, 'nonce');
  const row = await new Parse.Query('AccessToken')
    .equalTo('nonce', nonce).equalTo('activationCode', code).equalTo('deviceId', deviceId)
    .equalTo('appType', appType).equalTo('consumed', false).first(M);
  if (!row || Date.now() - row.createdAt.getTime() > NONCE_TTL_MS) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Unknown or expired nonce.');
  }
  row.set('consumed', true);
  const keyHex = settings.native.appSignatureKeysHex[APP_TYPES.indexOf(appType)];
  const appSigKey = Buffer.from(keyHex, 'hex').toString('latin1');
  if (text(params, 'hash').toLowerCase() !== sha256Hex(code + deviceId + appType + appSigKey + nonce)) {
    await row.save(null, M);
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Hash does not match.');
  }
  row.set('token', randomHex(32));
  await row.save(null, M);
  return row.get('token');
});

// The app type's configuration: { <name>: { <platform or "1">: "<value>" } }
Parse.Cloud.define('getConfigs', async ({ params }) => {
  require_(params, 'code', 'appType');
  const appType = text(params, 'appType');
  await activationCode(text(params, 'code'), appType);
  const rows = await new Parse.Query('Config').containsAll('appTypes', [appType]).limit(1000).find(M);
  const configs = {};
  for (const row of rows) configs[row.get('name')] = row.get('values');
  return configs;
});

// The app licence check: it records the request and always refuses, with the text the SDK knows.
Parse.Cloud.define('getAppAccess', async ({ params }) => {
  const fields = {};
  for (const name of ['code', 'appType', 'deviceId', 'deviceModel', 'deviceOsType', 'deviceOsVersion', 'appName',
    'appVersion', 'sdkName', 'sdkVersion', 'locationServicesOn']) fields[name] = text(params, name);
  let refusal = NO_APP_ACCESS;
  try {
    await activationCode(fields.code, fields.appType);
  } catch (e) {
    refusal = CODE_NOT_FOUND;
  }
  await record('AppAccessRequest', { ...fields, refusal });
  throw new Parse.Error(Parse.Error.SCRIPT_FAILED, refusal);
});

// BLE access keys by key id: { "<keyId>": { l1, l2, l1PMBOn, l1PMBOff, isLatest } }
Parse.Cloud.define('getScsAccessKeys', async ({ params }) => {
  require_(params, 'activationCode', 'appType', 'deviceId', 'token');
  await activationCode(text(params, 'activationCode'), text(params, 'appType'));
  await checkToken(params);
  const keys = {};
  for (const row of await new Parse.Query('ScsAccessKey').ascending('keyId').limit(1000).find(M)) {
    keys[String(row.get('keyId'))] = {
      l1: row.get('l1'), l2: row.get('l2'), l1PMBOn: row.get('l1PMBOn'), l1PMBOff: row.get('l1PMBOff'),
      isLatest: row.get('isLatest') === true,
    };
  }
  return keys;
});

Parse.Cloud.define('assetTrackCheckIn', async ({ params }) => {
  require_(params, 'activationCode', 'deviceId');
  await activationCode(text(params, 'activationCode'));
  const serverUTC = Date.now();
  await record('CheckIn', {
    deviceId: text(params, 'deviceId'), activationCode: text(params, 'activationCode'),
    appVersion: text(params, 'appVersion'), numStatsEvents: int(params.numStatsEvents), numOther: int(params.numOther),
    utcTime: int(params.utcTime), tzId: text(params, 'tzId'), tzOffset: int(params.tzOffset),
    wakeupErrorCount: int(params.wakeupErrorCount), serverUTC,
  });
  return { serverUTC };
});

// Deactivates the device for the code: its tokens go; the answer holds the code when the code is known.
Parse.Cloud.define('deactivateApp', async ({ params }) => {
  const code = text(params, 'code');
  const appType = text(params, 'appType');
  const deviceId = text(params, 'deviceId');
  try {
    await activationCode(code, appType);
  } catch (e) {
    return {};
  }
  const tokens = await new Parse.Query('AccessToken').equalTo('activationCode', code).equalTo('deviceId', deviceId)
    .limit(1000).find(M);
  await Parse.Object.destroyAll(tokens, M);
  await record('AppDeactivation', { code, appType, deviceId });
  return { code };
});

// ---- store owner accounts ---------------------------------------------------------------------------

// Creates the store owner's user and own activation code (appAuthCode); errors as SCRIPT_FAILED with
// {code: 101 | 202 | ...} in the message.
Parse.Cloud.define('createStoreOwnerSelfSignup', async ({ params }) => {
  require_(params, 'appType', 'deviceId', 'activationCode', 'email', 'password', 'token');
  const parentCode = text(params, 'activationCode');
  const appType = text(params, 'appType');
  try {
    await activationCode(parentCode, appType);
  } catch (e) {
    throw scriptError(Parse.Error.OBJECT_NOT_FOUND, CODE_NOT_FOUND);
  }
  try {
    await checkToken(params);
  } catch (e) {
    throw scriptError(e.code, e.message);
  }
  const email = text(params, 'email').trim().toLowerCase();
  if (await new Parse.Query(Parse.User).equalTo('username', email).first(M)) {
    throw scriptError(Parse.Error.USERNAME_TAKEN, 'Account already exists for this username.');
  }
  const appAuthCode = await newAppAuthCode();
  const user = new Parse.User();
  user.set({
    username: email, email, password: text(params, 'password'), fullname: text(params, 'fullname'),
    phoneNumber: text(params, 'phoneNumber'), appAuthCode, outletIds: [],
  });
  try {
    await user.signUp(null, M);
  } catch (e) {
    throw scriptError(e.code === Parse.Error.EMAIL_TAKEN ? Parse.Error.USERNAME_TAKEN : e.code, e.message);
  }
  await record('ActivationCode', {
    code: appAuthCode, appType, type: 'storeOwner', active: true, user, parentCode,
    deviceId: text(params, 'deviceId'),
  });
  // answered without the sign-up's session: the SDK logs in with storekeeperLogin
  return new Parse.Query(Parse.User).get(user.id, M);
});

// Logs the store owner in: the user with its session token (ParseUser.become); 101 for a wrong password.
Parse.Cloud.define('storekeeperLogin', async ({ params }) => {
  require_(params, 'username', 'password');
  if (text(params, 'appType') !== 'storekeeper') {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Login is only for the storekeeper app.');
  }
  return Parse.User.logIn(text(params, 'username').trim().toLowerCase(), text(params, 'password'));
});

// ---- entities -------------------------------------------------------------------------------------------

async function ownedOutlet(code, outletId) {
  const outlet = await new Parse.Query('Outlet').equalTo('outletId', outletId).equalTo('appAuthCode', code).first(M);
  if (!outlet) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Outlet not found.');
  return outlet;
}

async function claimedCooler(code, field, value) {
  const cooler = await new Parse.Query('Cooler').equalTo(field, value).equalTo('claimedBy', code).first(M);
  if (!cooler) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Cooler not found.');
  return cooler;
}

// Updates one entity; opName says which. Answers the saved object.
Parse.Cloud.define('upsertEntity', async ({ params, user }) => {
  switch (text(params, 'opName')) {
    case 'userAccountSelfMgmt': {
      if (!user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Login required.');
      if (text(params, 'username').trim().toLowerCase() !== user.get('username')) {
        throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Only the own account can be changed.');
      }
      user.set('fullname', text(params, 'fullname'));
      user.set('phoneNumber', text(params, 'phoneNumber'));
      return user.save(null, M);
    }
    case 'updateOutlet': {
      require_(params, 'activationCode', 'outletId', 'name');
      const code = text(params, 'activationCode');
      await activationCode(code);
      const outlet = await ownedOutlet(code, text(params, 'outletId'));
      outlet.set('name', text(params, 'name'));
      outlet.set('type', text(params, 'type'));
      return outlet.save(null, M);
    }
    case 'updateLocalCoolerName': {
      const keyField = text(params, 'keyField');
      if (text(params, 'entityType') !== 'Cooler' || !['coolerId', 'controllerId'].includes(keyField)) {
        throw new Parse.Error(Parse.Error.INVALID_QUERY, 'Unsupported entity or key field.');
      }
      require_(params, 'activationCode', keyField);
      const code = text(params, 'activationCode');
      await activationCode(code);
      const cooler = await claimedCooler(code, keyField, text(params, keyField));
      cooler.set('customLocalCoolerName', text(params, 'customLocalCoolerName'));
      return cooler.save(null, M);
    }
    default:
      throw new Parse.Error(Parse.Error.SCRIPT_FAILED, `Unknown opName ${text(params, 'opName')}.`);
  }
});

const LOOKUPS = {
  getCoolerModelProductTypeInfo: { className: 'CoolerModel', fields: ['modelId', 'parent', 'ancestors', 'imageName'] },
  getSoftModes: {
    className: 'SoftMode',
    fields: ['name', 'displayName', 'description', 'imageName', 'type', 'order', 'modelIds', 'related'],
  },
  getScsCommands: {
    className: 'ScsCommand',
    fields: ['productId', 'fwVerFrom', 'fwVerTo', 'interface', 'name', 'groupName', 'value', 'read', 'write',
      'modelIds', 'access'],
  },
  // a related info's items are answered as fields of their own
  getRelatedInfos: { className: 'RelatedInfo', fields: ['modelId', 'productType', 'type'], items: 'items' },
};
const ID_LOOKUPS = { getSoftModeIds: 'SoftMode', getScsCommandIds: 'ScsCommand', getRelatedInfoIds: 'RelatedInfo' };
const OPERATORS = ['equalTo', 'notEqualTo', 'greaterThan', 'greaterThanOrEqualTo', 'lessThan', 'lessThanOrEqualTo'];

// Lookup rows as plain maps (objectId, the fields, updatedAt as ISO text), oldest change first, at most
// query.limit of them, filtered by query.condition ([{name, type, value, operator}]).
Parse.Cloud.define('findEntity', async ({ params }) => {
  const opName = text(params, 'opName');
  if (ID_LOOKUPS[opName]) {
    const rows = await new Parse.Query(ID_LOOKUPS[opName]).select('objectId').limit(100000).find(M);
    return rows.map((row) => ({ objectId: row.id }));
  }
  const lookup = LOOKUPS[opName];
  if (!lookup) throw new Parse.Error(Parse.Error.SCRIPT_FAILED, `Unknown opName ${opName}.`);
  const query = new Parse.Query(lookup.className).ascending('updatedAt');
  query.limit(Math.min(Math.max(int(params['query.limit']) || 100, 1), 1000));
  let conditions = [];
  try {
    if (text(params, 'query.condition') !== '') conditions = JSON.parse(text(params, 'query.condition'));
  } catch (e) {
    throw new Parse.Error(Parse.Error.INVALID_JSON, 'query.condition is not JSON.');
  }
  for (const c of conditions) {
    if (!OPERATORS.includes(c.operator) || !['updatedAt', 'createdAt', ...lookup.fields].includes(c.name)) {
      throw new Parse.Error(Parse.Error.INVALID_QUERY, `Unsupported condition ${JSON.stringify(c)}.`);
    }
    const value = c.type === 'date' ? new Date(c.value) : c.value;
    if (value instanceof Date && Number.isNaN(value.getTime())) {
      throw new Parse.Error(Parse.Error.INVALID_QUERY, `Invalid date ${c.value}.`);
    }
    query[c.operator](c.name, value);
  }
  return (await query.find(M)).map((row) => {
    const map = { objectId: row.id };
    for (const field of lookup.fields) if (row.has(field)) map[field] = row.get(field);
    if (lookup.items) Object.assign(map, row.get(lookup.items) || {});
    map.updatedAt = row.updatedAt.toISOString();
    return map;
  });
});

// ---- outlets and coolers --------------------------------------------------------------------------------

// A new outlet of the code's account, added to its owner's outletIds.
Parse.Cloud.define('createOutletAndSelfAssign', async ({ params }) => {
  require_(params, 'activationCode', 'name');
  const code = text(params, 'activationCode');
  const activation = await activationCode(code);
  const outlet = await record('Outlet', {
    name: text(params, 'name'), type: text(params, 'type'), appAuthCode: code, deviceId: text(params, 'deviceId'),
  });
  outlet.set('outletId', outlet.id);
  await outlet.save(null, M);
  const owner = activation.get('user');
  if (owner) {
    owner.addUnique('outletIds', outlet.id);
    await owner.save(null, M);
  }
  return outlet;
});

// Claims a cooler (by its controller name) for the code's account; a cooler claimed by another account
// is refused.
Parse.Cloud.define('claimCooler', async ({ params }) => {
  require_(params, 'controllerId', 'activationCode');
  const code = text(params, 'activationCode');
  await activationCode(code);
  const controllerId = text(params, 'controllerId');
  let cooler = await new Parse.Query('Cooler').equalTo('controllerId', controllerId).first(M);
  if (cooler && cooler.get('claimedBy') && cooler.get('claimedBy') !== code) {
    throw new Parse.Error(Parse.Error.DUPLICATE_VALUE, 'Cooler already claimed.');
  }
  if (text(params, 'outletId') !== '') await ownedOutlet(code, text(params, 'outletId'));
  cooler = cooler || new Parse.Object('Cooler');
  cooler.set({
    controllerId, coolerId: text(params, 'coolerId'), model: text(params, 'model'),
    customLocalCoolerName: text(params, 'customLocalCoolerName'), outletId: text(params, 'outletId'),
    oemSerial: text(params, 'oemSerial'), deviceId: text(params, 'deviceId'), appType: text(params, 'appType'),
    claimedBy: code,
  });
  return cooler.save(null, M);
});

// The outlet id of a cooler the code's account has claimed; "" when it has not.
Parse.Cloud.define('getCoolerOutlet', async ({ params }) => {
  require_(params, 'controllerId', 'activationCode');
  const code = text(params, 'activationCode');
  await activationCode(code);
  const cooler = await new Parse.Query('Cooler').equalTo('controllerId', text(params, 'controllerId'))
    .equalTo('claimedBy', code).first(M);
  return cooler ? cooler.get('outletId') || '' : '';
});

// Moves a claimed cooler to another outlet of the account ("" leaves it without one).
Parse.Cloud.define('updateCoolerOutlet', async ({ params }) => {
  require_(params, 'controllerId', 'activationCode');
  const code = text(params, 'activationCode');
  await activationCode(code);
  const cooler = await claimedCooler(code, 'controllerId', text(params, 'controllerId'));
  const outletId = text(params, 'outletId');
  if (outletId !== '') await ownedOutlet(code, outletId);
  cooler.set('outletId', outletId);
  return cooler.save(null, M);
});

// ---- cooler data ------------------------------------------------------------------------------------------

// One event, statistic or status item of a cooler (item: the JSON text of its data object).
Parse.Cloud.define('saveCoolerDataItem', async ({ params }) => {
  require_(params, 'item', 'activationCode');
  await activationCode(text(params, 'activationCode'));
  let item;
  try {
    item = JSON.parse(text(params, 'item'));
  } catch (e) {
    throw new Parse.Error(Parse.Error.INVALID_JSON, 'item is not JSON.');
  }
  const row = await record('CoolerDataItem', {
    controllerId: String(item.controllerId || ''), coolerId: String(item.coolerId || ''),
    itemType: int(params.itemType), rt: Number(item.rt) || 0, ut: Number(item.ut) || 0,
    item: text(params, 'item'), activationCode: text(params, 'activationCode'), deviceId: text(params, 'deviceId'),
  });
  return { objectId: row.id };
});

// The newest recorded time (rt) of the items saved for a controller; 0 when there are none.
Parse.Cloud.define('getCoolerLatestDataTime', async ({ params }) => {
  require_(params, 'controllerId');
  const latest = await new Parse.Query('CoolerDataItem').equalTo('controllerId', text(params, 'controllerId'))
    .descending('rt').first(M);
  return { latestRawTimestamp: latest ? latest.get('rt') : 0 };
});

Parse.Cloud.define('saveDailyCoolerData', async ({ params }) => {
  require_(params, 'dailyData');
  let daily;
  try {
    daily = JSON.parse(text(params, 'dailyData'));
  } catch (e) {
    throw new Parse.Error(Parse.Error.INVALID_JSON, 'dailyData is not JSON.');
  }
  const row = await record('DailyCoolerData', {
    controllerId: String(daily.controllerId || ''), dailyData: text(params, 'dailyData'),
  });
  return { objectId: row.id };
});
