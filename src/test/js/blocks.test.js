// The block page's generators, headless: the text they make is what DealWithOrder reads.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('fs');
const path = require('path');
const vm = require('vm');

const Blockly = require('blockly');
Blockly.JavaScript = require('blockly/javascript').javascriptGenerator;
globalThis.Blockly = Blockly;
const root = path.join(__dirname, '../..');
vm.runInThisContext(fs.readFileSync(path.join(root, 'main/assets/web/js/rz_blocks.js'), 'utf8'));
const client = fs.readFileSync(path.join(root, 'main/java/com/ralvomex/neotel/view/MWebViewClient.java'), 'utf8');

function workspace(xml) {
  const ws = new Blockly.Workspace();
  Blockly.Xml.domToWorkspace(Blockly.Xml.textToDom('<xml>' + xml + '</xml>'), ws);
  return ws;
}
function gen(xml) {
  return Blockly.JavaScript.blockToCode(workspace(xml).getTopBlocks()[0]);
}
const num = (name, n) => `<value name="${name}"><block type="math_number"><field name="NUM">${n}</field></block></value>`;
const move = (dir, n) => `<block type="control_move_speed"><field name="DIR">${dir}</field>${num('SPEED', n)}`;

test('move blocks send B0 left right, backward as 0 - speed', () => {
  assert.strictEqual(gen(move('FORWARD', 50) + '</block>'), '[0xB0 (50) (50)]\n');
  assert.strictEqual(gen(move('LEFT', 30) + '</block>'), '[0xB0 (0 - (30)) (30)]\n');
});

test('repeat with a delay, then a light', () => {
  assert.strictEqual(gen(`<block type="rz_loop_times_default"><field name="TIMES">3</field><statement name="DO">
    ${move('FORWARD', 50)}<next><block type="rz_main_delay_s_default"><field name="S">1.5</field></block></next></block>
    </statement><next><block type="control_led_light"><field name="LED">1</field><field name="VALUE">255</field></block></next></block>`),
  'for ((3)) {\n  [0xB0 (50) (50)]\n  "delay(1500)"\n}\n[0xA1 0x01 0xFF]\n');
});

test('if / else on a sensor comparison', () => {
  assert.strictEqual(gen(`<block type="rz_controls_ifelse"><value name="BOOL"><block type="rz_logic_compare">
    <field name="OP">&lt;</field><value name="A"><block type="control_ultrasonic_sensor"><field name="PORT">1</field></block></value>
    ${num('B', 20)}</block></value><statement name="DO">${move('BACKWARD', 40)}</block></statement>
    <statement name="ELSE"><block type="rz_main_delay_ms_default"><field name="MS">200</field></block></statement></block>`),
  'if ((([0xC1 0x01]) < (20))) {\n  [0xB0 (0 - (40)) (0 - (40))]\n} else {\n  "delay(200)"\n}\n');
});

test('while-not on two conditions, and a hat that waits for its sensor', () => {
  assert.strictEqual(gen(`<block type="rz_controls_whileUntil"><field name="MODE">UNTIL</field><value name="BOOL">
    <block type="rz_logic_operation"><field name="OP">|</field><value name="A"><block type="control_touch"></block></value>
    <value name="B"><block type="control_patrol_sensor"><field name="STATE">3</field></block></value></block></value>
    <statement name="DO"><block type="control_motor_speed"><field name="MOTOR">B</field>${num('SPEED', -20)}</block></statement></block>`),
  'while (!(( (([0xC4]) == (1)) | (([0xC3]) == (3))))) {\n  [0xA3 (-20)]\n}\n');
  assert.strictEqual(gen('<block type="rz_event_modebutton"><next><block type="control_stop_tone"></block></next></block>'),
    'while (!((([0xC5]) == (1)))) {\n}\n[0xA7 0x00]\n');
});

test('every block the injected script names exists with a generator, in both toolboxes', () => {
  const types = new Set();
  for (const m of client.matchAll(/Blockly\.RZMsg\.(\w+) =/g)) types.add(m[1].replace(/(?<!mp)\d$/, ''));
  for (const m of client.matchAll(/type ?== ?'(\w+)'/g)) types.add(m[1]);
  assert.strictEqual(types.size, 26);
  for (const t of types) {
    assert.ok(Blockly.Blocks[t] && Blockly.Blocks[t].init, t);
    assert.strictEqual(typeof Blockly.JavaScript[t], 'function', t);
    for (const box of ['toolbox_zh', 'toolbox_en']) assert.ok(BLOCKLY_TOOLBOX_XML[box].includes(`"${t}"`), t);
  }
  for (const box of ['toolbox_zh', 'toolbox_en']) Blockly.utils.xml.textToDom(BLOCKLY_TOOLBOX_XML[box]);
  for (const m of client.matchAll(/Blockly\.(RZMsg|Blocks)\.(\w+) =/g)) assert.strictEqual(typeof Blockly[m[1]][m[2]], 'string', m[2]);
});

test('the Chinese texts the script sets before inject show on new blocks', () => {
  for (const m of client.matchAll(/"(Blockly\.(?:RZMsg|Blocks)\.\w+ = '[^']*';)"/g)) vm.runInThisContext(m[1]);
  const ws = workspace('<block type="control_patrol_sensor"></block><block type="control_move_speed"></block>');
  assert.deepStrictEqual(ws.getTopBlocks(true).map(b => b.toString()), ['获取循迹传感器 无出轨 状态', '前进 速度(0~100) ?']);
});
