/*
 * Holds fixed data with no behaviour: a run of int constants with small non-negative values, and
 * seventy-one int arrays of 32-bit ids, every id beginning either 0x0101 or 0x7f03. Each array
 * lists its ids in strictly ascending order, so no array repeats an id and any 0x0101 entry comes
 * before any 0x7f03 entry. Taken as array positions, the constants fit these arrays: their largest
 * value, 0x4a (74), is exactly the last index of the longest array, IDS_69 with 75 entries.
 * Nothing is computed at run time and no member refers to another, so there is no call order or
 * shared mutable state to respect.
 */
package unnamed;

/**
 * Attribute id arrays and the index constants into them.
 */
public final class ResourceIds {
	/**
	 * Public no-argument constructor. Every member is static, so an instance holds no data of its
	 * own and gives access to nothing the class name alone does not.
	 */
	public ResourceIds() {}
	/**
	 * Each of these is a compile-time constant, so Java copies its value into any class that reads
	 * it; changing a value here takes effect in those classes only after they are recompiled.
	 * Values repeat freely, for example ATTR_001, ATTR_005 and ATTR_007 are all 0x00, so a value
	 * alone does not identify which constant produced it.
	 */
	public static final int ATTR_001=0x00;
	public static final int ATTR_002=0x17;
	public static final int ATTR_003=0x02;
	/**
	 * 0x33 is 51. IDS_69, with 75 entries, is the only array here longer than 51, so used as an
	 * index this value stays in range only there; on any other array it would throw
	 * ArrayIndexOutOfBoundsException. The same holds for every value of 0x2a (42) and above,
	 * because the next longest array, IDS_10, ends at index 41.
	 */
	public static final int ATTR_004=0x33;
	public static final int ATTR_005=0x00;
	public static final int ATTR_006=0x03;
	public static final int ATTR_007=0x00;
	public static final int ATTR_008=0x34;
	public static final int ATTR_009=0x00;
	public static final int ATTR_010=0x00;
	public static final int ATTR_011=0x01;
	public static final int ATTR_012=0x04;
	public static final int ATTR_013=0x01;
	public static final int ATTR_014=0x35;
	public static final int ATTR_015=0x01;
	public static final int ATTR_016=0x01;
	public static final int ATTR_017=0x05;
	public static final int ATTR_018=0x02;
	public static final int ATTR_019=0x36;
	public static final int ATTR_020=0x02;
	public static final int ATTR_021=0x02;
	public static final int ATTR_022=0x00;
	public static final int ATTR_023=0x06;
	public static final int ATTR_024=0x03;
	public static final int ATTR_025=0x37;
	public static final int ATTR_026=0x03;
	public static final int ATTR_027=0x00;
	public static final int ATTR_028=0x03;
	public static final int ATTR_029=0x01;
	public static final int ATTR_030=0x04;
	public static final int ATTR_031=0x38;
	public static final int ATTR_032=0x04;
	public static final int ATTR_033=0x01;
	public static final int ATTR_034=0x04;
	public static final int ATTR_035=0x05;
	public static final int ATTR_036=0x39;
	public static final int ATTR_037=0x05;
	public static final int ATTR_038=0x05;
	public static final int ATTR_039=0x00;
	public static final int ATTR_040=0x06;
	public static final int ATTR_041=0x3a;
	public static final int ATTR_042=0x06;
	public static final int ATTR_043=0x01;
	public static final int ATTR_044=0x00;
	public static final int ATTR_045=0x07;
	public static final int ATTR_046=0x3b;
	public static final int ATTR_047=0x07;
	public static final int ATTR_048=0x00;
	public static final int ATTR_049=0x00;
	public static final int ATTR_050=0x01;
	public static final int ATTR_051=0x08;
	public static final int ATTR_052=0x3c;
	public static final int ATTR_053=0x08;
	public static final int ATTR_054=0x02;
	public static final int ATTR_055=0x02;
	public static final int ATTR_056=0x09;
	public static final int ATTR_057=0x3d;
	public static final int ATTR_058=0x09;
	public static final int ATTR_059=0x04;
	public static final int ATTR_060=0x00;
	public static final int ATTR_061=0x03;
	public static final int ATTR_062=0x0a;
	public static final int ATTR_063=0x3e;
	public static final int ATTR_064=0x0a;
	public static final int ATTR_065=0x07;
	public static final int ATTR_066=0x01;
	public static final int ATTR_067=0x04;
	public static final int ATTR_068=0x0b;
	/**
	 * 0x41 is 65. The large values in this block climb 0x33, 0x34 and so on up to 0x3e, then
	 * resume at 0x41, so 0x3f and 0x40 occur nowhere among these constants.
	 */
	public static final int ATTR_069=0x41;
	public static final int ATTR_070=0x0b;
	public static final int ATTR_071=0x00;
	public static final int ATTR_072=0x02;
	public static final int ATTR_073=0x05;
	public static final int ATTR_074=0x0c;
	public static final int ATTR_075=0x42;
	public static final int ATTR_076=0x0c;
	public static final int ATTR_077=0x01;
	public static final int ATTR_078=0x01;
	public static final int ATTR_079=0x03;
	public static final int ATTR_080=0x06;
	public static final int ATTR_081=0x0d;
	public static final int ATTR_082=0x43;
	public static final int ATTR_083=0x0d;
	public static final int ATTR_084=0x02;
	public static final int ATTR_085=0x02;
	public static final int ATTR_086=0x04;
	public static final int ATTR_087=0x07;
	public static final int ATTR_088=0x0e;
	public static final int ATTR_089=0x44;
	public static final int ATTR_090=0x0e;
	public static final int ATTR_091=0x03;
	public static final int ATTR_092=0x08;
	public static final int ATTR_093=0x0f;
	public static final int ATTR_094=0x45;
	public static final int ATTR_095=0x0f;
	public static final int ATTR_096=0x04;
	public static final int ATTR_097=0x00;
	public static final int ATTR_098=0x09;
	public static final int ATTR_099=0x10;
	public static final int ATTR_100=0x46;
	public static final int ATTR_101=0x10;
	public static final int ATTR_102=0x05;
	public static final int ATTR_103=0x01;
	public static final int ATTR_104=0x11;
	public static final int ATTR_105=0x47;
	public static final int ATTR_106=0x11;
	public static final int ATTR_107=0x07;
	public static final int ATTR_108=0x02;
	public static final int ATTR_109=0x00;
	public static final int ATTR_110=0x12;
	public static final int ATTR_111=0x48;
	public static final int ATTR_112=0x12;
	public static final int ATTR_113=0x08;
	public static final int ATTR_114=0x13;
	public static final int ATTR_115=0x49;
	public static final int ATTR_116=0x13;
	public static final int ATTR_117=0x09;
	public static final int ATTR_118=0x14;
	/**
	 * 0x4a is 74, the largest value in the class and the last valid index of IDS_69, where it
	 * reads 0x7f0304e6, the final entry. Appending to IDS_69 keeps it in range; removing any entry
	 * from IDS_69 would push it out of range.
	 */
	public static final int ATTR_119=0x4a;
	public static final int ATTR_120=0x14;
	public static final int ATTR_121=0x00;
	public static final int ATTR_122=0x0a;
	public static final int ATTR_123=0x00;
	public static final int ATTR_124=0x15;
	public static final int ATTR_125=0x15;
	public static final int ATTR_126=0x01;
	public static final int ATTR_127=0x01;
	public static final int ATTR_128=0x00;
	public static final int ATTR_129=0x16;
	public static final int ATTR_130=0x00;
	public static final int ATTR_131=0x16;
	public static final int ATTR_132=0x02;
	public static final int ATTR_133=0x00;
	public static final int ATTR_134=0x02;
	public static final int ATTR_135=0x01;
	public static final int ATTR_136=0x17;
	public static final int ATTR_137=0x01;
	public static final int ATTR_138=0x17;
	public static final int ATTR_139=0x03;
	public static final int ATTR_140=0x01;
	public static final int ATTR_141=0x03;
	public static final int ATTR_142=0x02;
	public static final int ATTR_143=0x18;
	public static final int ATTR_144=0x02;
	public static final int ATTR_145=0x18;
	public static final int ATTR_146=0x04;
	public static final int ATTR_147=0x02;
	public static final int ATTR_148=0x04;
	public static final int ATTR_149=0x03;
	public static final int ATTR_150=0x19;
	public static final int ATTR_151=0x15;
	public static final int ATTR_152=0x00;
	public static final int ATTR_153=0x19;
	public static final int ATTR_154=0x05;
	public static final int ATTR_155=0x03;
	public static final int ATTR_156=0x04;
	public static final int ATTR_157=0x1a;
	public static final int ATTR_158=0x01;
	public static final int ATTR_159=0x01;
	public static final int ATTR_160=0x1a;
	public static final int ATTR_161=0x06;
	public static final int ATTR_162=0x04;
	public static final int ATTR_163=0x05;
	public static final int ATTR_164=0x1b;
	public static final int ATTR_165=0x01;
	public static final int ATTR_166=0x02;
	public static final int ATTR_167=0x03;
	public static final int ATTR_168=0x04;
	public static final int ATTR_169=0x16;
	public static final int ATTR_170=0x02;
	public static final int ATTR_171=0x1b;
	public static final int ATTR_172=0x05;
	public static final int ATTR_173=0x06;
	public static final int ATTR_174=0x1c;
	public static final int ATTR_175=0x10;
	public static final int ATTR_176=0x03;
	public static final int ATTR_177=0x1c;
	public static final int ATTR_178=0x00;
	public static final int ATTR_179=0x06;
	public static final int ATTR_180=0x07;
	public static final int ATTR_181=0x1d;
	public static final int ATTR_182=0x02;
	public static final int ATTR_183=0x11;
	public static final int ATTR_184=0x04;
	public static final int ATTR_185=0x1d;
	public static final int ATTR_186=0x01;
	public static final int ATTR_187=0x07;
	public static final int ATTR_188=0x08;
	public static final int ATTR_189=0x1e;
	public static final int ATTR_190=0x05;
	public static final int ATTR_191=0x12;
	public static final int ATTR_192=0x05;
	public static final int ATTR_193=0x1e;
	public static final int ATTR_194=0x02;
	public static final int ATTR_195=0x08;
	public static final int ATTR_196=0x00;
	public static final int ATTR_197=0x09;
	public static final int ATTR_198=0x1f;
	public static final int ATTR_199=0x06;
	public static final int ATTR_200=0x1f;
	public static final int ATTR_201=0x03;
	public static final int ATTR_202=0x09;
	public static final int ATTR_203=0x0a;
	public static final int ATTR_204=0x20;
	public static final int ATTR_205=0x07;
	public static final int ATTR_206=0x20;
	public static final int ATTR_207=0x04;
	public static final int ATTR_208=0x0b;
	public static final int ATTR_209=0x21;
	public static final int ATTR_210=0x09;
	public static final int ATTR_211=0x19;
	public static final int ATTR_212=0x08;
	public static final int ATTR_213=0x21;
	public static final int ATTR_214=0x05;
	public static final int ATTR_215=0x0c;
	public static final int ATTR_216=0x22;
	public static final int ATTR_217=0x09;
	public static final int ATTR_218=0x22;
	public static final int ATTR_219=0x06;
	public static final int ATTR_220=0x00;
	public static final int ATTR_221=0x00;
	public static final int ATTR_222=0x0d;
	public static final int ATTR_223=0x23;
	public static final int ATTR_224=0x0a;
	public static final int ATTR_225=0x23;
	public static final int ATTR_226=0x07;
	public static final int ATTR_227=0x01;
	public static final int ATTR_228=0x0e;
	public static final int ATTR_229=0x24;
	public static final int ATTR_230=0x0b;
	public static final int ATTR_231=0x24;
	public static final int ATTR_232=0x08;
	public static final int ATTR_233=0x02;
	public static final int ATTR_234=0x0f;
	public static final int ATTR_235=0x25;
	public static final int ATTR_236=0x0c;
	public static final int ATTR_237=0x25;
	public static final int ATTR_238=0x09;
	public static final int ATTR_239=0x03;
	public static final int ATTR_240=0x10;
	public static final int ATTR_241=0x26;
	public static final int ATTR_242=0x0a;
	public static final int ATTR_243=0x0d;
	public static final int ATTR_244=0x27;
	public static final int ATTR_245=0x0a;
	public static final int ATTR_246=0x04;
	public static final int ATTR_247=0x00;
	public static final int ATTR_248=0x11;
	public static final int ATTR_249=0x27;
	public static final int ATTR_250=0x0e;
	public static final int ATTR_251=0x28;
	public static final int ATTR_252=0x0b;
	public static final int ATTR_253=0x06;
	public static final int ATTR_254=0x01;
	public static final int ATTR_255=0x12;
	public static final int ATTR_256=0x28;
	public static final int ATTR_257=0x13;
	public static final int ATTR_258=0x14;
	public static final int ATTR_259=0x1a;
	public static final int ATTR_260=0x0b;
	public static final int ATTR_261=0x0f;
	public static final int ATTR_262=0x29;
	public static final int ATTR_263=0x0c;
	public static final int ATTR_264=0x07;
	public static final int ATTR_265=0x02;
	public static final int ATTR_266=0x13;
	public static final int ATTR_267=0x29;
	public static final int ATTR_268=0x10;
	public static final int ATTR_269=0x0d;
	public static final int ATTR_270=0x08;
	public static final int ATTR_271=0x03;
	public static final int ATTR_272=0x14;
	/**
	 * 0x2a (42) is the first value in this later block that passes the last index of IDS_10 (41).
	 * From here the large values rise by one, 0x2b, 0x2c and so on, reaching 0x32 at ATTR_332, and
	 * each of them is in range for IDS_69 only.
	 */
	public static final int ATTR_273=0x2a;
	public static final int ATTR_274=0x0c;
	public static final int ATTR_275=0x11;
	public static final int ATTR_276=0x0e;
	public static final int ATTR_277=0x09;
	public static final int ATTR_278=0x04;
	public static final int ATTR_279=0x15;
	public static final int ATTR_280=0x2b;
	public static final int ATTR_281=0x0d;
	public static final int ATTR_282=0x17;
	public static final int ATTR_283=0x06;
	public static final int ATTR_284=0x0e;
	public static final int ATTR_285=0x12;
	public static final int ATTR_286=0x0f;
	public static final int ATTR_287=0x0a;
	public static final int ATTR_288=0x05;
	public static final int ATTR_289=0x16;
	public static final int ATTR_290=0x2c;
	public static final int ATTR_291=0x00;
	public static final int ATTR_292=0x07;
	public static final int ATTR_293=0x0f;
	public static final int ATTR_294=0x1b;
	public static final int ATTR_295=0x00;
	public static final int ATTR_296=0x13;
	public static final int ATTR_297=0x00;
	public static final int ATTR_298=0x10;
	public static final int ATTR_299=0x06;
	public static final int ATTR_300=0x17;
	public static final int ATTR_301=0x2d;
	public static final int ATTR_302=0x14;
	public static final int ATTR_303=0x01;
	public static final int ATTR_304=0x11;
	public static final int ATTR_305=0x07;
	public static final int ATTR_306=0x18;
	public static final int ATTR_307=0x2e;
	public static final int ATTR_308=0x18;
	public static final int ATTR_309=0x15;
	public static final int ATTR_310=0x12;
	public static final int ATTR_311=0x00;
	public static final int ATTR_312=0x08;
	public static final int ATTR_313=0x19;
	public static final int ATTR_314=0x2f;
	public static final int ATTR_315=0x08;
	public static final int ATTR_316=0x16;
	public static final int ATTR_317=0x00;
	public static final int ATTR_318=0x13;
	public static final int ATTR_319=0x01;
	public static final int ATTR_320=0x09;
	public static final int ATTR_321=0x1a;
	public static final int ATTR_322=0x30;
	public static final int ATTR_323=0x18;
	public static final int ATTR_324=0x01;
	public static final int ATTR_325=0x15;
	public static final int ATTR_326=0x02;
	public static final int ATTR_327=0x31;
	public static final int ATTR_328=0x02;
	public static final int ATTR_329=0x16;
	public static final int ATTR_330=0x03;
	public static final int ATTR_331=0x00;
	/**
	 * 0x32 (50) is the final constant. Together with the earlier run, every value from 0x2a to
	 * 0x4a occurs except 0x3f and 0x40.
	 */
	public static final int ATTR_332=0x32;
	/**
	 * Nine ids: three with the 0x0101 prefix, then six with 0x7f03. Ascending order holds across
	 * the two prefixes because 0x01010540 is below 0x7f0301eb. Index 0x00 reads 0x010100d4 and
	 * index 0x08 reads the last entry, 0x7f0304d1; inserting an id in order would shift every
	 * later entry up one place.
	 */
	public static final int[] IDS_01={0x010100d4,
			0x0101048f,
			0x01010540,
			0x7f0301eb,
			0x7f03020c,
			0x7f03033d,
			0x7f03033e,
			0x7f03033f,
			0x7f0304d1,
			};
	/**
	 * Four ids, so 0x00 through 0x03 are the only valid indexes; a constant of 0x04 would throw
	 * here.
	 */
	public static final int[] IDS_02={0x7f0304c8,
			0x7f0304c9,
			0x7f0304cd,
			0x7f0304ce,
			};
	public static final int[] IDS_03={0x7f030339,
			0x7f03033a,
			0x7f03033b,
			};
	/**
	 * Twenty-eight ids, all 0x7f03. Indexes 2 to 18 run from 0x7f03005f to 0x7f030070 with
	 * 0x7f030065 absent, so index 0x08 reads 0x7f030066, not 0x7f030065.
	 */
	public static final int[] IDS_04={0x7f030049,
			0x7f030055,
			0x7f03005f,
			0x7f030060,
			0x7f030061,
			0x7f030062,
			0x7f030063,
			0x7f030064,
			0x7f030066,
			0x7f030067,
			0x7f030068,
			0x7f030069,
			0x7f03006a,
			0x7f03006b,
			0x7f03006c,
			0x7f03006d,
			0x7f03006e,
			0x7f03006f,
			0x7f030070,
			0x7f030291,
			0x7f030292,
			0x7f0302ef,
			0x7f03039a,
			0x7f03039e,
			0x7f0303fc,
			0x7f0303fe,
			0x7f0305cc,
			0x7f0305cd,
			};
	/**
	 * Sixteen ids with a single 0x0101 entry at index 0, so every 0x7f03 id here sits at index 1
	 * or later.
	 */
	public static final int[] IDS_05={0x01010139,
			0x7f030282,
			0x7f0302ac,
			0x7f0302af,
			0x7f0302b4,
			0x7f0303aa,
			0x7f030492,
			0x7f030494,
			0x7f0305a2,
			0x7f0305a5,
			0x7f0305b6,
			0x7f0305d6,
			0x7f0305dc,
			0x7f0305de,
			0x7f0305df,
			0x7f0305e0,
			};
	/**
	 * Seventeen ids. Indexes 3 to 9 hold the consecutive ids 0x7f03022e to 0x7f030234, so in that
	 * stretch the id is 0x7f03022b plus the index; index 5 gives 0x7f030230.
	 */
	public static final int[] IDS_06={0x7f03002b,
			0x7f03005d,
			0x7f0301eb,
			0x7f03022e,
			0x7f03022f,
			0x7f030230,
			0x7f030231,
			0x7f030232,
			0x7f030233,
			0x7f030234,
			0x7f030286,
			0x7f0303a4,
			0x7f0303ed,
			0x7f03040d,
			0x7f03040f,
			0x7f030410,
			0x7f03045d,
			};
	/**
	 * Five ids. The last two, 0x7f030479 and 0x7f030484, also sit side by side in many other
	 * arrays, such as IDS_08, IDS_10 and IDS_20, and make up the whole of IDS_41.
	 */
	public static final int[] IDS_07={0x01010140,
			0x7f03014d,
			0x7f0302c5,
			0x7f030479,
			0x7f030484,
			};
	/**
	 * Twenty-five ids. The first five match the first five of IDS_60 exactly. All three ids of
	 * IDS_17 appear here, at indexes 3, 18 and 21 rather than 0, 1 and 2, so the same id has a
	 * different position in each array and an index is only meaningful together with its array.
	 */
	public static final int[] IDS_08={0x0101011f,
			0x01010120,
			0x01010440,
			0x7f03005d,
			0x7f030077,
			0x7f030078,
			0x7f030079,
			0x7f03007a,
			0x7f03007b,
			0x7f03007c,
			0x7f03007e,
			0x7f03007f,
			0x7f030080,
			0x7f030081,
			0x7f030277,
			0x7f03035b,
			0x7f03035c,
			0x7f03035d,
			0x7f03040d,
			0x7f03040f,
			0x7f030410,
			0x7f030414,
			0x7f030479,
			0x7f030484,
			0x7f030491,
			};
	/**
	 * Eleven consecutive ids, so entry i is 0x7f0300b3 plus i; index 0x0a gives 0x7f0300bd, the
	 * last.
	 */
	public static final int[] IDS_09={0x7f0300b3,
			0x7f0300b4,
			0x7f0300b5,
			0x7f0300b6,
			0x7f0300b7,
			0x7f0300b8,
			0x7f0300b9,
			0x7f0300ba,
			0x7f0300bb,
			0x7f0300bc,
			0x7f0300bd,
			};
	/**
	 * Forty-two ids, the second longest array, so 0x29 (41) is its highest valid index and reads
	 * 0x7f030561. Seven 0x0101 ids fill indexes 0 to 6, and the 0x7f03 ids start at index 7 with
	 * 0x7f0300c9.
	 */
	public static final int[] IDS_10={0x01010034,
			0x01010095,
			0x01010098,
			0x010100ab,
			0x0101011f,
			0x0101014f,
			0x010101e5,
			0x7f0300c9,
			0x7f0300ca,
			0x7f0300ce,
			0x7f0300cf,
			0x7f0300d2,
			0x7f0300d3,
			0x7f0300d4,
			0x7f0300d6,
			0x7f0300d7,
			0x7f0300d8,
			0x7f0300d9,
			0x7f0300da,
			0x7f0300db,
			0x7f0300dc,
			0x7f0300e1,
			0x7f0300e2,
			0x7f0300e3,
			0x7f0300e5,
			0x7f0300f5,
			0x7f0300f6,
			0x7f0300f7,
			0x7f0300f8,
			0x7f0300f9,
			0x7f0300fa,
			0x7f0300fb,
			0x7f0301fe,
			0x7f030283,
			0x7f030297,
			0x7f03029e,
			0x7f03045f,
			0x7f030479,
			0x7f030484,
			0x7f030497,
			0x7f030552,
			0x7f030561,
			};
	/**
	 * Seven ids. 0x7f030476 and 0x7f0304a6 also occur in IDS_33, at indexes 4 and 7 there against
	 * 4 and 6 here.
	 */
	public static final int[] IDS_11={0x7f0300c8,
			0x7f0300dd,
			0x7f0300de,
			0x7f0300df,
			0x7f030476,
			0x7f0304a4,
			0x7f0304a6,
			};
	public static final int[] IDS_12={0x7f0302ab,
			0x7f0302ae,
			0x7f0302b0,
			0x7f0302b2,
			0x7f0302b3,
			};
	public static final int[] IDS_13={0x7f0300f1,
			0x7f0300f4,
			};
	/**
	 * Three ids. 0x7f03037d, the only entry of IDS_52, sits at index 1 here.
	 */
	public static final int[] IDS_14={0x7f0300f2,
			0x7f03037d,
			0x7f030477,
			};
	/**
	 * Thirty-three ids. Indexes 0 to 5 are 0x7f030101 to 0x7f030106, and indexes 7 to 17 are the
	 * eleven consecutive ids 0x7f030217 to 0x7f030221; the highest valid index is 0x20 (32),
	 * reading 0x7f030595.
	 */
	public static final int[] IDS_15={0x7f030101,
			0x7f030102,
			0x7f030103,
			0x7f030104,
			0x7f030105,
			0x7f030106,
			0x7f030177,
			0x7f030217,
			0x7f030218,
			0x7f030219,
			0x7f03021a,
			0x7f03021b,
			0x7f03021c,
			0x7f03021d,
			0x7f03021e,
			0x7f03021f,
			0x7f030220,
			0x7f030221,
			0x7f03022d,
			0x7f030271,
			0x7f03039d,
			0x7f030466,
			0x7f030468,
			0x7f0304d2,
			0x7f0304dd,
			0x7f0304df,
			0x7f030584,
			0x7f030586,
			0x7f030587,
			0x7f03058e,
			0x7f03058f,
			0x7f030592,
			0x7f030595,
			};
	public static final int[] IDS_16={0x7f0302fa,
			0x7f0302fb,
			};
	public static final int[] IDS_17={0x7f03005d,
			0x7f03040d,
			0x7f030414,
			};
	public static final int[] IDS_18={0x7f030100,
			0x7f0301eb,
			0x7f030223,
			0x7f030224,
			0x7f030283,
			0x7f030497,
			0x7f03049c,
			};
	/**
	 * Two ids. IDS_21 below holds only the first of them, so index 0x00 reads 0x7f030075 from both
	 * arrays, while 0x01 is valid for this array alone.
	 */
	public static final int[] IDS_19={0x7f030075,
			0x7f030076,
			};
	/**
	 * Seventeen ids opening with 0x0101000e, which is also the first entry of IDS_32, IDS_33,
	 * IDS_61 and IDS_69.
	 */
	public static final int[] IDS_20={0x0101000e,
			0x7f03005d,
			0x7f03005e,
			0x7f030085,
			0x7f0301eb,
			0x7f0301fe,
			0x7f030235,
			0x7f030236,
			0x7f030283,
			0x7f030293,
			0x7f03039c,
			0x7f030444,
			0x7f03045f,
			0x7f030479,
			0x7f030484,
			0x7f030497,
			0x7f0305c6,
			};
	public static final int[] IDS_21={0x7f030075,
			};
	/**
	 * Five ids. The last four match the first four of IDS_25 but sit one place later, so index
	 * 0x01 here and index 0x00 in IDS_25 both read 0x7f030359.
	 */
	public static final int[] IDS_22={0x7f03005d,
			0x7f030359,
			0x7f03035b,
			0x7f03035c,
			0x7f03035d,
			};
	public static final int[] IDS_23={0x7f03028e,
			0x7f030342,
			};
	public static final int[] IDS_24={0x01010109,
			0x01010200,
			0x7f030273,
			};
	/**
	 * Nine ids, beginning with the 0x7f03035x ids shared with IDS_22 and ending with four
	 * 0x7f03040x and 0x7f03041x ids also present in IDS_08.
	 */
	public static final int[] IDS_25={0x7f030359,
			0x7f03035b,
			0x7f03035c,
			0x7f03035d,
			0x7f03040d,
			0x7f03040f,
			0x7f030410,
			0x7f030412,
			0x7f030414,
			};
	public static final int[] IDS_26={0x7f0302aa,
			0x7f0302b1,
			0x7f0305b2,
			0x7f0305b4,
			0x7f0305b5,
			};
	public static final int[] IDS_27={0x7f030155,
			0x7f030156,
			0x7f030166,
			0x7f0302af,
			0x7f0302b3,
			};
	/**
	 * Five ids: the consecutive 0x7f030056 to 0x7f030059 at indexes 0 to 3, then 0x7f03005d at
	 * index 4.
	 */
	public static final int[] IDS_28={0x7f030056,
			0x7f030057,
			0x7f030058,
			0x7f030059,
			0x7f03005d,
			};
	/**
	 * Six consecutive ids, entry i being 0x7f03035e plus i, so index 0x05 gives 0x7f030363.
	 */
	public static final int[] IDS_29={0x7f03035e,
			0x7f03035f,
			0x7f030360,
			0x7f030361,
			0x7f030362,
			0x7f030363,
			};
	/**
	 * Seven ids: two 0x0101 ids, 0x7f0301e1 at index 2, then the consecutive 0x7f03049f to
	 * 0x7f0304a2 at indexes 3 to 6.
	 */
	public static final int[] IDS_30={0x01010220,
			0x0101048c,
			0x7f0301e1,
			0x7f03049f,
			0x7f0304a0,
			0x7f0304a1,
			0x7f0304a2,
			};
	/**
	 * Twenty-four ids. Indexes 2 to 5 hold 0x010101b7 to 0x010101ba, the same four ids that fill
	 * indexes 0 to 3 of IDS_35, so equal ids again sit at different positions.
	 */
	public static final int[] IDS_31={0x010100d4,
			0x01010106,
			0x010101b7,
			0x010101b8,
			0x010101b9,
			0x010101ba,
			0x010101e5,
			0x7f03005d,
			0x7f03005e,
			0x7f030181,
			0x7f0301eb,
			0x7f030295,
			0x7f030298,
			0x7f03029a,
			0x7f03029b,
			0x7f0302a0,
			0x7f0302a1,
			0x7f030406,
			0x7f03045f,
			0x7f030479,
			0x7f030484,
			0x7f0304d4,
			0x7f0304d5,
			0x7f030594,
			};
	/**
	 * Six ids. IDS_33 below shares its first two ids and 0x7f0302b7, 0x7f030479 and 0x7f030484,
	 * but inserts others between them, so from index 2 the positions of the two arrays no longer
	 * line up.
	 */
	public static final int[] IDS_32={0x0101000e,
			0x01010113,
			0x7f0300a5,
			0x7f0302b7,
			0x7f030479,
			0x7f030484,
			};
	public static final int[] IDS_33={0x0101000e,
			0x01010113,
			0x7f0300c7,
			0x7f0302b7,
			0x7f030476,
			0x7f030479,
			0x7f030484,
			0x7f0304a6,
			};
	/**
	 * Eleven ids, a single 0x0101 entry first, ending with the consecutive 0x7f0305f6 to
	 * 0x7f0305f8 at indexes 8 to 10.
	 */
	public static final int[] IDS_34={0x0101020d,
			0x7f03005d,
			0x7f0301ad,
			0x7f0301ae,
			0x7f0301af,
			0x7f0301b0,
			0x7f0303f4,
			0x7f030450,
			0x7f0305f6,
			0x7f0305f7,
			0x7f0305f8,
			};
	public static final int[] IDS_35={0x010101b7,
			0x010101b8,
			0x010101b9,
			0x010101ba,
			0x7f0302c2,
			0x7f0302d0,
			0x7f0302d1,
			0x7f0302d8,
			0x7f0302d9,
			0x7f0302de,
			};
	public static final int[] IDS_36={0x010101e5,
			0x7f0300ae,
			0x7f0300c9,
			0x7f0300cb,
			0x7f0300cc,
			0x7f0300cd,
			0x7f0300ce,
			0x7f03045f,
			0x7f030479,
			0x7f030484,
			0x7f0304ca,
			0x7f0304d4,
			0x7f0304d5,
			};
	/**
	 * Eleven ids. Both ids of IDS_40 appear here, 0x7f0300a8 at index 5 and 0x7f0305c8 at index
	 * 10; the latter is also the only entry of IDS_65.
	 */
	public static final int[] IDS_37={0x01010107,
			0x7f03009e,
			0x7f0300a0,
			0x7f0300a2,
			0x7f0300a3,
			0x7f0300a8,
			0x7f0300be,
			0x7f0300d0,
			0x7f030201,
			0x7f030208,
			0x7f0305c8,
			};
	public static final int[] IDS_38={0x7f0304cb,
			0x7f0304cc,
			};
	public static final int[] IDS_39={0x7f0301c8,
			0x7f0301ca,
			0x7f0301cb,
			0x7f0301cd,
			0x7f0302f1,
			};
	public static final int[] IDS_40={0x7f0300a8,
			0x7f0305c8,
			};
	public static final int[] IDS_41={0x7f030479,
			0x7f030484,
			};
	public static final int[] IDS_42={0x7f0301ab,
			0x7f0304d3,
			};
	/**
	 * Seven ids in two consecutive runs: 0x7f03056b to 0x7f03056e at indexes 0 to 3, and
	 * 0x7f0305a7 to 0x7f0305a9 at indexes 4 to 6.
	 */
	public static final int[] IDS_43={0x7f03056b,
			0x7f03056c,
			0x7f03056d,
			0x7f03056e,
			0x7f0305a7,
			0x7f0305a8,
			0x7f0305a9,
			};
	public static final int[] IDS_44={0x010104b6,
			0x01010570,
			0x0101057f,
			0x7f03026f,
			0x7f030341,
			};
	/**
	 * Three ids. The last two, 0x0101057f and 0x7f030341, are also the last two entries... of
	 * IDS_44 only in part: there 0x0101057f is at index 2 and 0x7f030341 at index 4.
	 */
	public static final int[] IDS_45={0x01010034,
			0x0101057f,
			0x7f030341,
			};
	public static final int[] IDS_46={0x7f03005d,
			0x7f0300f3,
			0x7f0302e5,
			};
	public static final int[] IDS_47={0x7f030356,
			0x7f030358,
			0x7f0303ed,
			0x7f0304de,
			0x7f030585,
			};
	/**
	 * Twelve ids, three 0x0101 ids first; its last entry, at index 0x0b, is 0x7f030479 without the
	 * 0x7f030484 that follows it in most other arrays.
	 */
	public static final int[] IDS_48={0x01010155,
			0x01010159,
			0x010101a5,
			0x7f03020d,
			0x7f03020e,
			0x7f03020f,
			0x7f030210,
			0x7f030211,
			0x7f030214,
			0x7f030222,
			0x7f03035a,
			0x7f030479,
			};
	public static final int[] IDS_49={0x7f030027,
			0x7f03005d,
			0x7f0301eb,
			0x7f03028f,
			0x7f030290,
			0x7f030299,
			0x7f0302c0,
			0x7f0302c1,
			0x7f0302c3,
			0x7f0302c6,
			0x7f0302c8,
			0x7f0302c9,
			0x7f0302cd,
			0x7f0302ce,
			0x7f0302cf,
			0x7f0302db,
			0x7f0302dc,
			0x7f0302dd,
			0x7f0302de,
			0x7f0302e9,
			0x7f0302ea,
			0x7f0302ed,
			0x7f0303a1,
			0x7f0303a3,
			};
	public static final int[] IDS_50={0x7f0300ff,
			0x7f03016f,
			0x7f03020c,
			0x7f030213,
			0x7f030215,
			0x7f030216,
			0x7f03027b,
			0x7f03027c,
			0x7f0302cb,
			0x7f0302d7,
			0x7f0303a5,
			0x7f03040d,
			0x7f030412,
			0x7f030414,
			0x7f030469,
			0x7f030479,
			0x7f030484,
			0x7f0304db,
			};
	/**
	 * Thirty-eight ids, so index 0x25 (37) is the last valid one and reads 0x7f03059d. Indexes 18
	 * to 24 are the consecutive ids 0x7f0302d0 to 0x7f0302d6.
	 */
	public static final int[] IDS_51={0x010100b3,
			0x010100d4,
			0x010100dd,
			0x0101011f,
			0x7f030088,
			0x7f0301ca,
			0x7f0301cb,
			0x7f0301df,
			0x7f0301eb,
			0x7f0301fb,
			0x7f03027b,
			0x7f0302c1,
			0x7f0302c4,
			0x7f0302c7,
			0x7f0302c8,
			0x7f0302c9,
			0x7f0302ca,
			0x7f0302cf,
			0x7f0302d0,
			0x7f0302d1,
			0x7f0302d2,
			0x7f0302d3,
			0x7f0302d4,
			0x7f0302d5,
			0x7f0302d6,
			0x7f0302da,
			0x7f0302dc,
			0x7f0302de,
			0x7f0302df,
			0x7f0303a3,
			0x7f030479,
			0x7f030484,
			0x7f0304c6,
			0x7f0304d7,
			0x7f0304d8,
			0x7f0304d9,
			0x7f0304da,
			0x7f03059d,
			};
	/**
	 * Single-entry arrays such as this one and the next three accept 0x00 as their only valid
	 * index.
	 */
	public static final int[] IDS_52={0x7f03037d,
			};
	public static final int[] IDS_53={0x7f0303ab,
			0x7f0305cb,
			};
	public static final int[] IDS_54={0x7f0302b8,
			};
	public static final int[] IDS_55={0x7f03007d,
			};
	public static final int[] IDS_56={0x01010034,
			0x0101011f,
			0x0101014f,
			0x01010150,
			0x7f03005d,
			0x7f0301b3,
			0x7f0301b5,
			0x7f0301eb,
			0x7f030272,
			0x7f030284,
			0x7f03033d,
			0x7f03033e,
			0x7f0303ed,
			0x7f0304d4,
			0x7f0304d5,
			0x7f03054e,
			0x7f030583,
			};
	/**
	 * Twenty-nine ids: seven 0x0101 ids at indexes 0 to 6, then twenty-two 0x7f03 ids beginning
	 * with 0x7f03003f.
	 */
	public static final int[] IDS_57={0x01010034,
			0x010100da,
			0x0101011f,
			0x0101014f,
			0x01010150,
			0x01010220,
			0x01010264,
			0x7f03003f,
			0x7f030040,
			0x7f03004c,
			0x7f030053,
			0x7f03005d,
			0x7f0300f5,
			0x7f03014c,
			0x7f0301b4,
			0x7f030278,
			0x7f03027b,
			0x7f030284,
			0x7f0302a2,
			0x7f0302f2,
			0x7f03044c,
			0x7f03044d,
			0x7f03046a,
			0x7f03046b,
			0x7f03046c,
			0x7f0304dc,
			0x7f0304e7,
			0x7f0305c7,
			0x7f0305d4,
			};
	/**
	 * Ten ids from 0x7f03017c to 0x7f030186 with 0x7f030181 skipped, so index 0x04 reads
	 * 0x7f030180 and index 0x05 jumps to 0x7f030182.
	 */
	public static final int[] IDS_58={0x7f03017c,
			0x7f03017d,
			0x7f03017e,
			0x7f03017f,
			0x7f030180,
			0x7f030182,
			0x7f030183,
			0x7f030184,
			0x7f030185,
			0x7f030186,
			};
	/**
	 * Eleven ids: the consecutive 0x7f030170 to 0x7f030176 at indexes 0 to 6, then four ids also
	 * closing IDS_31 and IDS_36.
	 */
	public static final int[] IDS_59={0x7f030170,
			0x7f030171,
			0x7f030172,
			0x7f030173,
			0x7f030174,
			0x7f030175,
			0x7f030176,
			0x7f030479,
			0x7f030484,
			0x7f0304d4,
			0x7f0304d5,
			};
	public static final int[] IDS_60={0x0101011f,
			0x01010120,
			0x01010440,
			0x7f03005d,
			0x7f030077,
			0x7f03017b,
			0x7f030479,
			0x7f030484,
			};
	/**
	 * Forty-one ids with six 0x0101 ids first; the highest valid index is 0x28 (40), reading
	 * 0x7f0305b5, which is also the last entry of IDS_26.
	 */
	public static final int[] IDS_61={0x0101000e,
			0x01010024,
			0x010100c4,
			0x01010146,
			0x010102de,
			0x010102df,
			0x7f0300c0,
			0x7f030279,
			0x7f03027a,
			0x7f0302e8,
			0x7f0302eb,
			0x7f0303ac,
			0x7f030568,
			0x7f030569,
			0x7f03056a,
			0x7f03056f,
			0x7f030570,
			0x7f030571,
			0x7f030575,
			0x7f030576,
			0x7f030577,
			0x7f030578,
			0x7f030579,
			0x7f03057d,
			0x7f03057e,
			0x7f03057f,
			0x7f030580,
			0x7f0305a2,
			0x7f0305a3,
			0x7f0305a4,
			0x7f0305a6,
			0x7f0305aa,
			0x7f0305ab,
			0x7f0305ac,
			0x7f0305ad,
			0x7f0305ae,
			0x7f0305af,
			0x7f0305b0,
			0x7f0305b1,
			0x7f0305b3,
			0x7f0305b5,
			};
	public static final int[] IDS_62={0x7f0304a9,
			0x7f0304aa,
			0x7f0304ab,
			};
	public static final int[] IDS_63={0x0101011f,
			0x7f030025,
			0x7f030042,
			0x7f03005a,
			0x7f03005d,
			0x7f03005e,
			0x7f0301eb,
			0x7f030398,
			0x7f030479,
			0x7f030484,
			};
	public static final int[] IDS_64={0x7f0305e3,
			};
	public static final int[] IDS_65={0x7f0305c8,
			};
	public static final int[] IDS_66={0x01010002,
			0x010100f2,
			0x0101014f,
			};
	/**
	 * Twenty-seven ids. Indexes 0 to 21 are consecutive, entry i being 0x7f0304f3 plus i, but
	 * 0x7f030509 and 0x7f03050c are absent, so index 22 reads 0x7f03050a rather than 0x7f030509.
	 */
	public static final int[] IDS_67={0x7f0304f3,
			0x7f0304f4,
			0x7f0304f5,
			0x7f0304f6,
			0x7f0304f7,
			0x7f0304f8,
			0x7f0304f9,
			0x7f0304fa,
			0x7f0304fb,
			0x7f0304fc,
			0x7f0304fd,
			0x7f0304fe,
			0x7f0304ff,
			0x7f030500,
			0x7f030501,
			0x7f030502,
			0x7f030503,
			0x7f030504,
			0x7f030505,
			0x7f030506,
			0x7f030507,
			0x7f030508,
			0x7f03050a,
			0x7f03050b,
			0x7f03050d,
			0x7f03050e,
			0x7f03050f,
			};
	public static final int[] IDS_68={0x7f030557,
			};
	/**
	 * Seventy-five ids, the longest array and the only one every constant fits. Seven 0x0101 ids
	 * take indexes 0 to 6; indexes 7 to 17 are the consecutive ids 0x7f03008d to 0x7f030097.
	 */
	public static final int[] IDS_69={0x0101000e,
			0x0101009a,
			0x0101011f,
			0x0101013f,
			0x01010150,
			0x01010157,
			0x0101015a,
			0x7f03008d,
			0x7f03008e,
			0x7f03008f,
			0x7f030090,
			0x7f030091,
			0x7f030092,
			0x7f030093,
			0x7f030094,
			0x7f030095,
			0x7f030096,
			0x7f030097,
			0x7f030187,
			0x7f030188,
			0x7f030189,
			0x7f03018a,
			0x7f03018b,
			0x7f03018c,
			0x7f03019e,
			0x7f03019f,
			0x7f0301f3,
			0x7f0301f4,
			0x7f0301f5,
			0x7f0301f6,
			0x7f0301f7,
			0x7f0301f8,
			0x7f0301f9,
			0x7f0301fa,
			0x7f030202,
			0x7f030203,
			0x7f030204,
			0x7f030205,
			0x7f030206,
			0x7f030207,
			0x7f030209,
			0x7f03020a,
			0x7f030212,
			0x7f03027e,
			0x7f03027f,
			0x7f030280,
			0x7f030281,
			0x7f030287,
			0x7f030288,
			0x7f030289,
			0x7f03028a,
			0x7f03028b,
			0x7f030419,
			0x7f03041a,
			0x7f03041b,
			0x7f03041c,
			0x7f03041d,
			0x7f030428,
			0x7f030429,
			0x7f03042a,
			0x7f030440,
			0x7f030441,
			0x7f030442,
			0x7f030479,
			0x7f030484,
			0x7f0304bf,
			0x7f0304c0,
			0x7f0304c1,
			0x7f0304c2,
			0x7f0304c3,
			0x7f0304c4,
			0x7f0304c5,
			0x7f0304e4,
			0x7f0304e5,
			0x7f0304e6,
			};
	/**
	 * Three ids, led by 0x01010034, which also opens IDS_10, IDS_45, IDS_56, IDS_57 and IDS_71.
	 */
	public static final int[] IDS_70={0x01010034,
			0x7f0301fc,
			0x7f0301fd,
			};
	/**
	 * Nine ids, the last array: seven 0x0101 ids at indexes 0 to 6, then 0x7f03005d and
	 * 0x7f030496.
	 */
	public static final int[] IDS_71={0x01010034,
			0x01010098,
			0x010100d5,
			0x010100f6,
			0x0101013f,
			0x01010140,
			0x0101014f,
			0x7f03005d,
			0x7f030496,
			};
	
}
