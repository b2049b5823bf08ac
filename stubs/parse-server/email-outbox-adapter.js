// Stand-in e-mail adapter for the backend stand-in's Parse Server (start.sh configures it, always on): sends
// nothing, appends each mail as one JSON line to a file (options.file, $STATE/outbox.jsonl). A password-reset
// mail holds the reset link; Parse Server refuses password resets (code 1) without an e-mail adapter.
const fs = require('fs');

module.exports = function EmailOutboxAdapter(options = {}) {
  const file = options.file || '/tmp/parse-email-outbox.jsonl';
  const write = (kind, data) =>
    fs.appendFileSync(file, JSON.stringify({ kind, at: new Date().toISOString(), ...data }) + '\n');
  const userInfo = (user) => ({ username: user.get('username'), email: user.get('email') });
  return {
    sendMail: (mail) => write('mail', mail),
    sendPasswordResetEmail: ({ link, appName, user }) =>
      write('passwordReset', { appName, link, ...userInfo(user) }),
    sendVerificationEmail: ({ link, appName, user }) =>
      write('verifyEmail', { appName, link, ...userInfo(user) }),
  };
};
