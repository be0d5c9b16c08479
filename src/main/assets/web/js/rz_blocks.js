/**
 * Blocks of the program editor and the code they generate for DealWithOrder.
 * The script MWebViewClient injects may set Chinese Blockly.RZMsg texts and patrol labels before
 * Blockly.inject, so every block reads them when it is created.
 * Code forms: commands "[0xB0 (50) (50)]" (the robot answers each with its code, then the value),
 * delays "\"delay(500)\"", "for ((3)) {", conditions c = comparison "((a) == (b))" or group "( c & c)",
 * "if (c) {\n} else {\n}", "while (c) {", "while (!(c)) {"; every statement ends with a line break.
 */

// First byte of each command. B0, A0, A1 as the pusher and rocker screens send; A2/A3 as the path screen.
var RZ_CODE = {
    MOVE: 0xB0,       // left speed, right speed (-100..100)
    MP3: 0xA0,        // track, 0 stops
    LED: 0xA1,        // led, brightness 0..255
    MOTOR_A: 0xA2,    // speed
    MOTOR_B: 0xA3,    // speed
    LED_RGB: 0xA6,    // led, red, green, blue
    TONE: 0xA7,       // note 1..8, 0 stops
    REMOTE: 0xC0,     // reply: key
    ULTRASONIC: 0xC1, // port; reply: distance in cm
    LIGHT: 0xC2,      // reply: light intensity
    PATROL: 0xC3,     // reply: 0 on track, 1 left off, 2 right off, 3 both off
    TOUCH: 0xC4,      // reply: 1 touched
    BUTTON: 0xC5      // reply: 1 pressed
};

Blockly.RZMsg = {
    rz_event_touchsensor: 'when the touch sensor is touched',
    rz_event_modebutton: 'when the button is pressed',
    control_move_speed: '%1 speed(0~100) %2',
    control_move_speed1: 'forward',
    control_move_speed2: 'backward',
    control_move_speed3: 'turn left',
    control_move_speed4: 'turn right',
    control_motor_speed: 'set motor %1 speed(-100~100) %2',
    control_led_light: 'set LED %1 brightness(0~255) %2',
    control_led_rgb: 'set LED %1 red(0~255) %2 green(0~255) %3 blue(0~255) %4',
    control_play_mp3: 'play music %1',
    control_stop_mp3: 'stop music',
    control_play_tone: 'play tone %1',
    control_stop_tone: 'stop tone',
    rz_controls_if1: 'if %1',
    rz_controls_if2: 'do %1',
    rz_controls_ifelse1: 'if %1 do',
    rz_controls_ifelse2: 'else',
    rz_main_delay_ms_default: 'wait %1 milliseconds',
    rz_main_delay_s_default: 'wait %1 seconds',
    rz_loop_times_default1: 'repeat %1 times',
    rz_loop_times_default2: 'do %1',
    rz_controls_whileUntil1: 'while %1',
    rz_controls_whileUntil2: 'do %1',
    control_remote_press: 'IR remote key pressed',
    control_remote_press_value: 'IR remote key %1',
    control_ultrasonic_sensor: 'ultrasonic %1 distance (cm)',
    control_light_intensity: 'light intensity',
    control_patrol_sensor: 'line sensor %1',
    control_touch: 'touched?',
    control_right_button: 'button pressed?'
};
Blockly.Blocks.control_patrol_sensor_value1 = 'on the line';
Blockly.Blocks.control_patrol_sensor_value2 = 'off on the left';
Blockly.Blocks.control_patrol_sensor_value3 = 'off on the right';
Blockly.Blocks.control_patrol_sensor_value4 = 'off on both sides';

var BLOCKLY_TOOLBOX_XML = (function () {
    function num(name, n) {
        return '<value name="' + name + '"><shadow type="math_number"><field name="NUM">' + n + '</field></shadow></value>';
    }
    function b(type, inner) {
        return '<block type="' + type + '">' + (inner || '') + '</block>';
    }
    var cats = [
        ['#FFAB19', b('rz_event_touchsensor') + b('rz_event_modebutton')],
        ['#4C97FF', b('control_move_speed', num('SPEED', 50)) + b('control_motor_speed', num('SPEED', 50))],
        ['#9966FF', b('control_led_light') + b('control_led_rgb') + b('control_play_mp3') + b('control_stop_mp3') +
            b('control_play_tone') + b('control_stop_tone')],
        ['#FFBF00', b('rz_main_delay_ms_default') + b('rz_main_delay_s_default') + b('rz_loop_times_default') +
            b('rz_controls_if') + b('rz_controls_ifelse') + b('rz_controls_whileUntil')],
        ['#5CB1D6', b('control_remote_press') + b('control_remote_press_value') + b('control_ultrasonic_sensor') +
            b('control_light_intensity') + b('control_patrol_sensor') + b('control_touch') + b('control_right_button')],
        ['#59C059', b('rz_logic_compare', num('A', 0) + num('B', 0)) + b('rz_logic_boolean') + b('rz_logic_operation')]
    ];
    function xml(names) {
        var s = '<xml>';
        for (var i = 0; i < cats.length; i++) {
            s += '<category name="' + names[i] + '" colour="' + cats[i][0] + '">' + cats[i][1] + '</category>';
        }
        return s + '</xml>';
    }
    return {
        toolbox_zh: xml(['事件', '运动', '灯光声音', '控制', '传感器', '逻辑']),
        toolbox_en: xml(['Events', 'Motion', 'Light &amp; Sound', 'Control', 'Sensors', 'Logic'])
    };
})();

(function () {
    var JS = Blockly.JavaScript;
    var M = Blockly.RZMsg;
    var FALSE = '((1) == (0))';

    function define(type, make) {
        Blockly.Blocks[type] = {init: function () { this.jsonInit(make()); }};
    }
    function dropdown(name, options) {
        return {type: 'field_dropdown', name: name, options: options};
    }
    function number(name, value, min, max, precision) {
        return {type: 'field_number', name: name, value: value, min: min, max: max, precision: precision || 1};
    }
    function input(name, check) {
        return {type: 'input_value', name: name, check: check};
    }
    function statement(name) {
        return {type: 'input_statement', name: name};
    }
    // A command block (statement) or a value block (output 'Number' / 'Boolean').
    function json(colour, message, args, output, more) {
        var j = {message0: message, args0: args, colour: colour, inputsInline: true};
        if (output) {
            j.output = output;
        } else {
            j.previousStatement = null;
            j.nextStatement = null;
        }
        for (var k in more) j[k] = more[k];
        return j;
    }
    function hex(n) {
        return '0x' + ('0' + (n & 255).toString(16).toUpperCase()).slice(-2);
    }
    function cmd(code) {
        var parts = [hex(code)].concat([].slice.call(arguments, 1));
        return '[' + parts.join(' ') + ']';
    }
    function val(block, name) {
        return '(' + (JS.valueToCode(block, name, JS.ORDER_NONE) || '0') + ')';
    }
    function cond(block) {
        return JS.valueToCode(block, 'BOOL', JS.ORDER_NONE) || FALSE;
    }
    function field(block, name) {
        return Number(block.getFieldValue(name));
    }
    function is(code, value) {
        return '(([' + hex(code) + ']) == (' + value + '))';
    }
    // Hat blocks: wait until the sensor answers 1, then run the blocks below.
    function waitFor(code) {
        return 'while (!(' + is(code, 1) + ')) {\n}\n';
    }
    var leds = [['1', '1'], ['2', '2']];

    define('rz_event_touchsensor', function () {
        return {message0: M.rz_event_touchsensor, nextStatement: null, colour: '#FFAB19'};
    });
    JS['rz_event_touchsensor'] = function () { return waitFor(RZ_CODE.TOUCH); };
    define('rz_event_modebutton', function () {
        return {message0: M.rz_event_modebutton, nextStatement: null, colour: '#FFAB19'};
    });
    JS['rz_event_modebutton'] = function () { return waitFor(RZ_CODE.BUTTON); };

    define('control_move_speed', function () {
        return json('#4C97FF', M.control_move_speed, [dropdown('DIR', [[M.control_move_speed1, 'FORWARD'],
            [M.control_move_speed2, 'BACKWARD'], [M.control_move_speed3, 'LEFT'], [M.control_move_speed4, 'RIGHT']]),
            input('SPEED', 'Number')]);
    });
    JS['control_move_speed'] = function (block) {
        var s = val(block, 'SPEED');
        var back = '(0 - ' + s + ')';
        var dir = block.getFieldValue('DIR');
        return cmd(RZ_CODE.MOVE, dir == 'FORWARD' || dir == 'RIGHT' ? s : back,
            dir == 'FORWARD' || dir == 'LEFT' ? s : back) + '\n';
    };
    define('control_motor_speed', function () {
        return json('#4C97FF', M.control_motor_speed, [dropdown('MOTOR', [['A', 'A'], ['B', 'B']]), input('SPEED', 'Number')]);
    });
    JS['control_motor_speed'] = function (block) {
        return cmd(block.getFieldValue('MOTOR') == 'A' ? RZ_CODE.MOTOR_A : RZ_CODE.MOTOR_B, val(block, 'SPEED')) + '\n';
    };

    define('control_led_light', function () {
        return json('#9966FF', M.control_led_light, [dropdown('LED', leds), number('VALUE', 255, 0, 255)]);
    });
    JS['control_led_light'] = function (block) {
        return cmd(RZ_CODE.LED, hex(field(block, 'LED')), hex(field(block, 'VALUE'))) + '\n';
    };
    define('control_led_rgb', function () {
        return json('#9966FF', M.control_led_rgb, [dropdown('LED', leds), number('RED', 255, 0, 255),
            number('GREEN', 0, 0, 255), number('BLUE', 0, 0, 255)]);
    });
    JS['control_led_rgb'] = function (block) {
        return cmd(RZ_CODE.LED_RGB, hex(field(block, 'LED')), hex(field(block, 'RED')),
            hex(field(block, 'GREEN')), hex(field(block, 'BLUE'))) + '\n';
    };
    define('control_play_mp3', function () {
        return json('#9966FF', M.control_play_mp3, [number('TRACK', 1, 1, 99)]);
    });
    JS['control_play_mp3'] = function (block) { return cmd(RZ_CODE.MP3, hex(field(block, 'TRACK'))) + '\n'; };
    define('control_stop_mp3', function () { return json('#9966FF', M.control_stop_mp3, []); });
    JS['control_stop_mp3'] = function () { return cmd(RZ_CODE.MP3, hex(0)) + '\n'; };
    define('control_play_tone', function () {
        return json('#9966FF', M.control_play_tone, [dropdown('NOTE', [['C4', '1'], ['D4', '2'], ['E4', '3'],
            ['F4', '4'], ['G4', '5'], ['A4', '6'], ['B4', '7'], ['C5', '8']])]);
    });
    JS['control_play_tone'] = function (block) { return cmd(RZ_CODE.TONE, hex(field(block, 'NOTE'))) + '\n'; };
    define('control_stop_tone', function () { return json('#9966FF', M.control_stop_tone, []); });
    JS['control_stop_tone'] = function () { return cmd(RZ_CODE.TONE, hex(0)) + '\n'; };

    define('rz_main_delay_ms_default', function () {
        return json('#FFBF00', M.rz_main_delay_ms_default, [number('MS', 500, 0, 60000)]);
    });
    JS['rz_main_delay_ms_default'] = function (block) { return '"delay(' + field(block, 'MS') + ')"\n'; };
    define('rz_main_delay_s_default', function () {
        return json('#FFBF00', M.rz_main_delay_s_default, [number('S', 1, 0, 60, 0.1)]);
    });
    JS['rz_main_delay_s_default'] = function (block) {
        return '"delay(' + Math.round(field(block, 'S') * 1000) + ')"\n';
    };
    define('rz_loop_times_default', function () {
        return json('#FFBF00', M.rz_loop_times_default1, [number('TIMES', 3, 0, 1000)], null,
            {message1: M.rz_loop_times_default2, args1: [statement('DO')]});
    });
    JS['rz_loop_times_default'] = function (block) {
        return 'for ((' + field(block, 'TIMES') + ')) {\n' + JS.statementToCode(block, 'DO') + '}\n';
    };
    define('rz_controls_if', function () {
        return json('#FFBF00', M.rz_controls_if1, [input('BOOL', 'Boolean')], null,
            {message1: M.rz_controls_if2, args1: [statement('DO')]});
    });
    JS['rz_controls_if'] = function (block) {
        return 'if (' + cond(block) + ') {\n' + JS.statementToCode(block, 'DO') + '}\n';
    };
    define('rz_controls_ifelse', function () {
        return json('#FFBF00', M.rz_controls_ifelse1, [input('BOOL', 'Boolean')], null,
            {message1: '%1', args1: [statement('DO')], message2: M.rz_controls_ifelse2, message3: '%1', args3: [statement('ELSE')]});
    });
    // DealWithOrder finds the else only as "} else {".
    JS['rz_controls_ifelse'] = function (block) {
        return 'if (' + cond(block) + ') {\n' + JS.statementToCode(block, 'DO') + '} else {\n' +
            JS.statementToCode(block, 'ELSE') + '}\n';
    };
    define('rz_controls_whileUntil', function () {
        return json('#FFBF00', M.rz_controls_whileUntil1 + ' %2', [input('BOOL', 'Boolean'),
            dropdown('MODE', [['\u2714', 'WHILE'], ['\u2718', 'UNTIL']])], null,
            {message1: M.rz_controls_whileUntil2, args1: [statement('DO')]});
    });
    JS['rz_controls_whileUntil'] = function (block) {
        var c = block.getFieldValue('MODE') == 'UNTIL' ? '!(' + cond(block) + ')' : cond(block);
        return 'while (' + c + ') {\n' + JS.statementToCode(block, 'DO') + '}\n';
    };

    define('control_remote_press', function () { return json('#5CB1D6', M.control_remote_press, [], 'Number'); });
    JS['control_remote_press'] = function () { return [cmd(RZ_CODE.REMOTE), JS.ORDER_ATOMIC]; };
    define('control_remote_press_value', function () {
        var keys = [];
        ['0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '\u25B2', '\u25BC', '\u25C0', '\u25B6', 'OK', '*', '#'].forEach(function (k, i) {
            keys.push([k, String(i)]);
        });
        return json('#5CB1D6', M.control_remote_press_value, [dropdown('KEY', keys)], 'Number');
    });
    JS['control_remote_press_value'] = function (block) { return [block.getFieldValue('KEY'), JS.ORDER_ATOMIC]; };
    define('control_ultrasonic_sensor', function () {
        return json('#5CB1D6', M.control_ultrasonic_sensor, [dropdown('PORT', [['1', '1'], ['2', '2']])], 'Number');
    });
    JS['control_ultrasonic_sensor'] = function (block) {
        return [cmd(RZ_CODE.ULTRASONIC, hex(field(block, 'PORT'))), JS.ORDER_ATOMIC];
    };
    define('control_light_intensity', function () { return json('#5CB1D6', M.control_light_intensity, [], 'Number'); });
    JS['control_light_intensity'] = function () { return [cmd(RZ_CODE.LIGHT), JS.ORDER_ATOMIC]; };
    define('control_patrol_sensor', function () {
        var B = Blockly.Blocks;
        return json('#5CB1D6', M.control_patrol_sensor, [dropdown('STATE', [[B.control_patrol_sensor_value1, '0'],
            [B.control_patrol_sensor_value2, '1'], [B.control_patrol_sensor_value3, '2'], [B.control_patrol_sensor_value4, '3']])], 'Boolean');
    });
    JS['control_patrol_sensor'] = function (block) { return [is(RZ_CODE.PATROL, block.getFieldValue('STATE')), JS.ORDER_ATOMIC]; };
    define('control_touch', function () { return json('#5CB1D6', M.control_touch, [], 'Boolean'); });
    JS['control_touch'] = function () { return [is(RZ_CODE.TOUCH, 1), JS.ORDER_ATOMIC]; };
    define('control_right_button', function () { return json('#5CB1D6', M.control_right_button, [], 'Boolean'); });
    JS['control_right_button'] = function () { return [is(RZ_CODE.BUTTON, 1), JS.ORDER_ATOMIC]; };

    define('rz_logic_compare', function () {
        return json('#59C059', '%1 %2 %3', [input('A', 'Number'), dropdown('OP', [['=', '=='], ['\u2260', '!='],
            ['<', '<'], ['\u2264', '<='], ['>', '>'], ['\u2265', '>=']]), input('B', 'Number')], 'Boolean');
    });
    JS['rz_logic_compare'] = function (block) {
        return ['(' + val(block, 'A') + ' ' + block.getFieldValue('OP') + ' ' + val(block, 'B') + ')', JS.ORDER_ATOMIC];
    };
    define('rz_logic_boolean', function () {
        return json('#59C059', '%1', [dropdown('BOOL', [['true', 'TRUE'], ['false', 'FALSE']])], 'Boolean');
    });
    JS['rz_logic_boolean'] = function (block) {
        return [block.getFieldValue('BOOL') == 'TRUE' ? '((1) == (1))' : FALSE, JS.ORDER_ATOMIC];
    };
    define('rz_logic_operation', function () {
        return json('#59C059', '%1 %2 %3', [input('A', 'Boolean'), dropdown('OP', [['and', '&'], ['or', '|']]),
            input('B', 'Boolean')], 'Boolean');
    });
    // A space after '(' tells DealWithOrder that a group of two conditions follows.
    JS['rz_logic_operation'] = function (block) {
        return ['( ' + (JS.valueToCode(block, 'A', JS.ORDER_NONE) || FALSE) + ' ' + block.getFieldValue('OP') + ' ' +
            (JS.valueToCode(block, 'B', JS.ORDER_NONE) || FALSE) + ')', JS.ORDER_ATOMIC];
    };
    // Whole numbers only: DealWithOrder reads digits and skips a '.'.
    JS['math_number'] = function (block) {
        return [String(Math.round(field(block, 'NUM'))), JS.ORDER_ATOMIC];
    };
})();
