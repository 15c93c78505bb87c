/*
 * Holds seventy-nine constant int arrays, attrSet01 through attrSet79. Some arrays also have int
 * constants whose value equals a position in that array, so a caller reads one entry as
 * attrSet20[attrSet20Index3]. There are no methods, and every field is static final: the arrays
 * are built once when the class is initialized, and the int constants are compile-time constants
 * that javac copies into each caller, so changing one means recompiling its users. In every
 * non-empty array the entries ascend numerically. One value often sits at different positions in
 * different arrays, so a position constant only has meaning for the array its name carries.
 */
package unnamed;

/**
 * Attribute id sets, each followed by the index constants that point into it.
 */
public final class AttributeIds {
    /**
     * Holds 29 entries at positions 0 to 28, and no constant names any of them. attrSet05 repeats
     * five of these values at other positions: 2130969213 is at position 13 here but at position 3
     * there, so a position taken from one array cannot be used on the other.
     */
    public static final int[] attrSet01 = {2130968660, 2130968667, 2130968668, 2130968937, 2130968938, 2130968939, 2130968940,
            2130968941, 2130968942, 2130968999, 2130969030, 2130969031, 2130969067, 2130969213, 2130969221,
            2130969228, 2130969229, 2130969237, 2130969261, 2130969292, 2130969429, 2130969582, 2130969650,
            2130969670, 2130969671, 2130969821, 2130969826, 2130969988, 2130970003};
    /**
     * A one-entry array, so position 0 is its only valid read. Its value, 16842931, also opens
     * attrSet43 at position 0.
     */
    public static final int[] attrSet02 = {16842931};
    /**
     * Also a single entry. The same value, 16843071, sits at position 11 of attrSet20, a position
     * that has no named constant there.
     */
    public static final int[] attrSet03 = {16843071};
    /**
     * Has length 0. Any read such as attrSet04[0] throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs zero times.
     */
    public static final int[] attrSet04 = {};
    /**
     * Of its six entries, all but 2130968828 also appear in attrSet01, each at a different
     * position from the one it holds here.
     */
    public static final int[] attrSet05 = {2130968660, 2130968667, 2130968828, 2130969213, 2130969826, 2130970003};
    /**
     * Two entries, so positions 0 and 1 are the only valid reads, and neither has a named
     * constant.
     */
    public static final int[] attrSet06 = {2130969099, 2130969269};
    /**
     * Eight entries: one value near 16.8 million, then seven near 2.13 billion. The smaller value
     * comes first because the entries ascend, the same pattern as every mixed array in this class.
     */
    public static final int[] attrSet07 = {16842994, 2130968737, 2130968740, 2130969416, 2130969417, 2130969577, 2130969755, 2130969763};
    /**
     * Has the same six values, in the same order, as attrSet65, but the two are separate array
     * objects. Comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] attrSet08 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The value 16843161 is at position 1 here, at position 0 of attrSet10, and is the only entry
     * of attrSet66.
     */
    public static final int[] attrSet09 = {16842960, 16843161};
    /**
     * Four entries: 16843161 first, then three values that rise by one from 16843849 to 16843851.
     */
    public static final int[] attrSet10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * Four entries: one smaller value, then three larger ones, the last two being adjacent
     * numbers.
     */
    public static final int[] attrSet11 = {16843033, 2130969788, 2130969985, 2130969986};
    /**
     * Four entries whose last three, 2130969978 to 2130969980, are consecutive numbers.
     */
    public static final int[] attrSet12 = {16843074, 2130969978, 2130969979, 2130969980};
    /**
     * Seven entries. It opens with 16842804, as attrSet14 and attrSet62 do, but the positions
     * after the first differ between them.
     */
    public static final int[] attrSet13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Holds 22 entries at positions 0 to 21 and has no position constants. The first value is the
     * only one below 2.13 billion.
     */
    public static final int[] attrSet14 = {16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969045, 2130969046,
            2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969071, 2130969150,
            2130969190, 2130969199, 2130969328, 2130969409, 2130969876, 2130969948};
    /**
     * The largest array, with 127 entries at positions 0 to 126, and no constant names any of
     * them. Its last value, 2130970093, is also the largest in the class and is still below
     * Integer.MAX_VALUE (2147483647), so no entry here wraps to a negative int.
     */
    public static final int[] attrSet15 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968651,
            2130968710, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968742, 2130968743,
            2130968774, 2130968785, 2130968845, 2130968846, 2130968847, 2130968851, 2130968852, 2130968853,
            2130968854, 2130968880, 2130968882, 2130968903, 2130968953, 2130969021, 2130969026, 2130969027,
            2130969033, 2130969038, 2130969058, 2130969059, 2130969063, 2130969064, 2130969066, 2130969228,
            2130969253, 2130969412, 2130969413, 2130969414, 2130969415, 2130969418, 2130969419, 2130969420,
            2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969622, 2130969623,
            2130969624, 2130969649, 2130969651, 2130969679, 2130969681, 2130969682, 2130969683, 2130969709,
            2130969714, 2130969716, 2130969717, 2130969776, 2130969777, 2130969839, 2130969911, 2130969913,
            2130969914, 2130969915, 2130969917, 2130969918, 2130969919, 2130969920, 2130969935, 2130969937,
            2130970006, 2130970007, 2130970009, 2130970010, 2130970062, 2130970084, 2130970085, 2130970086,
            2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093};
    /**
     * A single entry, so only attrSet16[0] is in range.
     */
    public static final int[] attrSet16 = {2130968631};
    /**
     * Eleven values that rise by exactly one, from 2130968755 to 2130968765, so position k holds
     * 2130968755 + k. For example, position 4 holds 2130968759.
     */
    public static final int[] attrSet17 = {2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761,
            2130968762, 2130968763, 2130968764, 2130968765};
    /**
     * Five entries: three values near 16.8 million, then two near 2.13 billion, in ascending
     * order.
     */
    public static final int[] attrSet18 = {16843173, 16843551, 16844359, 2130968632, 2130969319};
    /**
     * Four entries, with no named positions.
     */
    public static final int[] attrSet19 = {16843015, 2130968734, 2130968744, 2130968745};

    /**
     * Holds 123 entries at positions 0 to 122. No constant names positions 9 to 12, 27, 34, 36 to
     * 53, 102, 109 or 114. Its first 34 entries, positions 0 to 33, match attrSet24 one for one,
     * and the two arrays differ from position 34 on.
     */
    public static final int[] attrSet20 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968641,
            2130968690, 2130968691, 2130968692, 2130968769, 2130968913, 2130968914, 2130969044, 2130969169,
            2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969399, 2130969404, 2130969565, 2130969572, 2130969630, 2130969638, 2130969644, 2130969673,
            2130969674, 2130969675, 2130970041, 2130970043, 2130970045, 2130970067};
    /**
     * Each constant below holds the position it names, so attrSet20Index0 reads 16842948 and
     * attrSet20Index8 reads 16843002. Because javac inlines these values, editing the array
     * without updating the matching constants would silently shift what callers read.
     */
    public static final int attrSet20Index0 = 0;
    public static final int attrSet20Index1 = 1;
    public static final int attrSet20Index2 = 2;
    public static final int attrSet20Index3 = 3;
    public static final int attrSet20Index4 = 4;
    public static final int attrSet20Index5 = 5;
    public static final int attrSet20Index6 = 6;
    public static final int attrSet20Index7 = 7;
    public static final int attrSet20Index8 = 8;
    /**
     * After the unnamed positions 9 to 12, attrSet20Index13 reads 16843551. That value is also at
     * position 13 of attrSet24, position 15 of attrSet25 and position 1 of attrSet60.
     */
    public static final int attrSet20Index13 = 13;
    public static final int attrSet20Index14 = 14;
    public static final int attrSet20Index15 = 15;
    public static final int attrSet20Index16 = 16;
    public static final int attrSet20Index17 = 17;
    public static final int attrSet20Index18 = 18;
    public static final int attrSet20Index19 = 19;
    public static final int attrSet20Index20 = 20;
    public static final int attrSet20Index21 = 21;
    public static final int attrSet20Index22 = 22;
    public static final int attrSet20Index23 = 23;
    public static final int attrSet20Index24 = 24;
    public static final int attrSet20Index25 = 25;
    public static final int attrSet20Index26 = 26;
    /**
     * Position 27, which holds 2130968638, has no constant. attrSet20Index28 reads the next entry,
     * 2130968641.
     */
    public static final int attrSet20Index28 = 28;
    public static final int attrSet20Index29 = 29;
    public static final int attrSet20Index30 = 30;
    public static final int attrSet20Index31 = 31;
    public static final int attrSet20Index32 = 32;
    /**
     * attrSet20Index33 reads 2130968913. attrSet24Index33 reads the same value, and position 33 is
     * the last place where the two arrays agree.
     */
    public static final int attrSet20Index33 = 33;
    /**
     * Position 34 holds 2130968914, an entry attrSet24 does not have. As a result,
     * attrSet20Index35 reads 2130969044, while attrSet24Index34 reads that same value one place
     * earlier.
     */
    public static final int attrSet20Index35 = 35;
    /**
     * Positions 36 to 53 have no constant. attrSet20Index54 reads 2130969340, which attrSet24
     * holds at position 53, one place earlier again.
     */
    public static final int attrSet20Index54 = 54;
    public static final int attrSet20Index55 = 55;
    public static final int attrSet20Index56 = 56;
    public static final int attrSet20Index57 = 57;
    public static final int attrSet20Index58 = 58;
    public static final int attrSet20Index59 = 59;
    public static final int attrSet20Index60 = 60;
    public static final int attrSet20Index61 = 61;
    public static final int attrSet20Index62 = 62;
    public static final int attrSet20Index63 = 63;
    public static final int attrSet20Index64 = 64;
    public static final int attrSet20Index65 = 65;
    public static final int attrSet20Index66 = 66;
    public static final int attrSet20Index67 = 67;
    public static final int attrSet20Index68 = 68;
    public static final int attrSet20Index69 = 69;
    public static final int attrSet20Index70 = 70;
    public static final int attrSet20Index71 = 71;
    public static final int attrSet20Index72 = 72;
    public static final int attrSet20Index73 = 73;
    public static final int attrSet20Index74 = 74;
    public static final int attrSet20Index75 = 75;
    public static final int attrSet20Index76 = 76;
    public static final int attrSet20Index77 = 77;
    public static final int attrSet20Index78 = 78;
    public static final int attrSet20Index79 = 79;
    public static final int attrSet20Index80 = 80;
    public static final int attrSet20Index81 = 81;
    public static final int attrSet20Index82 = 82;
    public static final int attrSet20Index83 = 83;
    public static final int attrSet20Index84 = 84;
    public static final int attrSet20Index85 = 85;
    public static final int attrSet20Index86 = 86;
    public static final int attrSet20Index87 = 87;
    public static final int attrSet20Index88 = 88;
    public static final int attrSet20Index89 = 89;
    public static final int attrSet20Index90 = 90;
    public static final int attrSet20Index91 = 91;
    public static final int attrSet20Index92 = 92;
    public static final int attrSet20Index93 = 93;
    public static final int attrSet20Index94 = 94;
    public static final int attrSet20Index95 = 95;
    public static final int attrSet20Index96 = 96;
    public static final int attrSet20Index97 = 97;
    public static final int attrSet20Index98 = 98;
    public static final int attrSet20Index99 = 99;
    public static final int attrSet20Index100 = 100;
    public static final int attrSet20Index101 = 101;
    /**
     * Position 102 has no constant. attrSet20Index103 reads 2130969390.
     */
    public static final int attrSet20Index103 = 103;
    public static final int attrSet20Index104 = 104;
    public static final int attrSet20Index105 = 105;
    public static final int attrSet20Index106 = 106;
    public static final int attrSet20Index107 = 107;
    public static final int attrSet20Index108 = 108;
    /**
     * Position 109, which holds 2130969399, has no constant. attrSet20Index110 reads 2130969404,
     * the same value that attrSet21Index113 and attrSet41Index70 read.
     */
    public static final int attrSet20Index110 = 110;
    public static final int attrSet20Index111 = 111;
    public static final int attrSet20Index112 = 112;
    public static final int attrSet20Index113 = 113;
    /**
     * Position 114, which holds 2130969638, has no constant. attrSet20Index115 reads 2130969644.
     */
    public static final int attrSet20Index115 = 115;
    public static final int attrSet20Index116 = 116;
    public static final int attrSet20Index117 = 117;
    public static final int attrSet20Index118 = 118;
    public static final int attrSet20Index119 = 119;
    public static final int attrSet20Index120 = 120;
    public static final int attrSet20Index121 = 121;
    /**
     * This constant names the last entry, 2130970067. The array length is 123, so 123 itself would
     * be out of range.
     */
    public static final int attrSet20Index122 = 122;

    /**
     * Holds 114 entries at positions 0 to 113. It begins like attrSet20 but inserts 16842965 to
     * 16842969 at positions 1 to 5, so every value the two arrays share sits at a different
     * position here. No constant names positions 7 to 13, 20, 21, 23, 24 or 28 to 33.
     */
    public static final int[] attrSet21 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968690, 2130968691, 2130968692,
            2130968769, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968910, 2130968913,
            2130968914, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969331, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
            2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
            2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
            2130969393, 2130969394, 2130969395, 2130969399, 2130969400, 2130969404};
    /**
     * attrSet21Index0 reads 16842948, the same as attrSet20Index0. But attrSet21Index1 reads
     * 16842965, whereas attrSet20Index1 reads 16842960.
     */
    public static final int attrSet21Index0 = 0;
    public static final int attrSet21Index1 = 1;
    public static final int attrSet21Index2 = 2;
    public static final int attrSet21Index3 = 3;
    public static final int attrSet21Index4 = 4;
    public static final int attrSet21Index5 = 5;
    public static final int attrSet21Index6 = 6;
    /**
     * attrSet21Index14 reads 16843039, the value attrSet20 holds at its unnamed position 9.
     */
    public static final int attrSet21Index14 = 14;
    public static final int attrSet21Index15 = 15;
    public static final int attrSet21Index16 = 16;
    public static final int attrSet21Index17 = 17;
    public static final int attrSet21Index18 = 18;
    public static final int attrSet21Index19 = 19;
    /**
     * Positions 20 and 21 hold 16843701 and 16843702 and have no constant. attrSet21Index22 reads
     * 16843840.
     */
    public static final int attrSet21Index22 = 22;
    /**
     * Positions 23 and 24 are unnamed. attrSet21Index25 reads 2130968690, the first value here
     * above 2.13 billion.
     */
    public static final int attrSet21Index25 = 25;
    public static final int attrSet21Index26 = 26;
    public static final int attrSet21Index27 = 27;
    /**
     * Positions 28 to 33 are unnamed. attrSet21Index34 reads 2130968910, which is also the only
     * entry of attrSet79.
     */
    public static final int attrSet21Index34 = 34;
    public static final int attrSet21Index35 = 35;
    public static final int attrSet21Index36 = 36;
    public static final int attrSet21Index37 = 37;
    public static final int attrSet21Index38 = 38;
    public static final int attrSet21Index39 = 39;
    public static final int attrSet21Index40 = 40;
    public static final int attrSet21Index41 = 41;
    public static final int attrSet21Index42 = 42;
    public static final int attrSet21Index43 = 43;
    public static final int attrSet21Index44 = 44;
    public static final int attrSet21Index45 = 45;
    public static final int attrSet21Index46 = 46;
    public static final int attrSet21Index47 = 47;
    public static final int attrSet21Index48 = 48;
    public static final int attrSet21Index49 = 49;
    public static final int attrSet21Index50 = 50;
    public static final int attrSet21Index51 = 51;
    public static final int attrSet21Index52 = 52;
    public static final int attrSet21Index53 = 53;
    public static final int attrSet21Index54 = 54;
    public static final int attrSet21Index55 = 55;
    public static final int attrSet21Index56 = 56;
    public static final int attrSet21Index57 = 57;
    public static final int attrSet21Index58 = 58;
    public static final int attrSet21Index59 = 59;
    public static final int attrSet21Index60 = 60;
    public static final int attrSet21Index61 = 61;
    public static final int attrSet21Index62 = 62;
    public static final int attrSet21Index63 = 63;
    public static final int attrSet21Index64 = 64;
    public static final int attrSet21Index65 = 65;
    public static final int attrSet21Index66 = 66;
    public static final int attrSet21Index67 = 67;
    public static final int attrSet21Index68 = 68;
    public static final int attrSet21Index69 = 69;
    public static final int attrSet21Index70 = 70;
    public static final int attrSet21Index71 = 71;
    public static final int attrSet21Index72 = 72;
    public static final int attrSet21Index73 = 73;
    public static final int attrSet21Index74 = 74;
    public static final int attrSet21Index75 = 75;
    public static final int attrSet21Index76 = 76;
    public static final int attrSet21Index77 = 77;
    public static final int attrSet21Index78 = 78;
    public static final int attrSet21Index79 = 79;
    public static final int attrSet21Index80 = 80;
    public static final int attrSet21Index81 = 81;
    public static final int attrSet21Index82 = 82;
    public static final int attrSet21Index83 = 83;
    public static final int attrSet21Index84 = 84;
    public static final int attrSet21Index85 = 85;
    public static final int attrSet21Index86 = 86;
    public static final int attrSet21Index87 = 87;
    public static final int attrSet21Index88 = 88;
    public static final int attrSet21Index89 = 89;
    public static final int attrSet21Index90 = 90;
    public static final int attrSet21Index91 = 91;
    public static final int attrSet21Index92 = 92;
    public static final int attrSet21Index93 = 93;
    public static final int attrSet21Index94 = 94;
    public static final int attrSet21Index95 = 95;
    public static final int attrSet21Index96 = 96;
    public static final int attrSet21Index97 = 97;
    public static final int attrSet21Index98 = 98;
    public static final int attrSet21Index99 = 99;
    public static final int attrSet21Index100 = 100;
    public static final int attrSet21Index101 = 101;
    public static final int attrSet21Index102 = 102;
    public static final int attrSet21Index103 = 103;
    public static final int attrSet21Index104 = 104;
    public static final int attrSet21Index105 = 105;
    public static final int attrSet21Index106 = 106;
    public static final int attrSet21Index107 = 107;
    public static final int attrSet21Index108 = 108;
    public static final int attrSet21Index109 = 109;
    public static final int attrSet21Index110 = 110;
    public static final int attrSet21Index111 = 111;
    public static final int attrSet21Index112 = 112;
    /**
     * Names the last entry, 2130969404. The array length is 114.
     */
    public static final int attrSet21Index113 = 113;

    /**
     * Four consecutive values, 2130969684 to 2130969687, so position k holds 2130969684 + k.
     */
    public static final int[] attrSet22 = {2130969684, 2130969685, 2130969686, 2130969687};
    /**
     * Two entries; neither has a named constant.
     */
    public static final int[] attrSet23 = {2130968935, 2130969643};

    /**
     * Holds 107 entries at positions 0 to 106. It matches attrSet20 through position 33, then
     * leaves out some values that attrSet20 has, so shared values sit earlier here. No constant
     * names positions 9 to 12, 35 to 52, 60 to 62, 83, 85, 92 or 98.
     */
    public static final int[] attrSet24 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968641,
            2130968690, 2130968691, 2130968692, 2130968769, 2130968913, 2130969044, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969340, 2130969341, 2130969342, 2130969346, 2130969350, 2130969351, 2130969352, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969365, 2130969366, 2130969369, 2130969374, 2130969375, 2130969378, 2130969379,
            2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388,
            2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969399,
            2130969404, 2130969565, 2130969572, 2130969573, 2130969630, 2130969638, 2130969644, 2130969673,
            2130969674, 2130969675, 2130970041, 2130970043, 2130970045, 2130970067};
    /**
     * As in attrSet20, each constant holds its own position. For example, attrSet24Index13 reads
     * 16843551 in both arrays' shared prefix.
     */
    public static final int attrSet24Index0 = 0;
    public static final int attrSet24Index1 = 1;
    public static final int attrSet24Index2 = 2;
    public static final int attrSet24Index3 = 3;
    public static final int attrSet24Index4 = 4;
    public static final int attrSet24Index5 = 5;
    public static final int attrSet24Index6 = 6;
    public static final int attrSet24Index7 = 7;
    public static final int attrSet24Index8 = 8;
    public static final int attrSet24Index13 = 13;
    public static final int attrSet24Index14 = 14;
    public static final int attrSet24Index15 = 15;
    public static final int attrSet24Index16 = 16;
    public static final int attrSet24Index17 = 17;
    public static final int attrSet24Index18 = 18;
    public static final int attrSet24Index19 = 19;
    public static final int attrSet24Index20 = 20;
    public static final int attrSet24Index21 = 21;
    public static final int attrSet24Index22 = 22;
    public static final int attrSet24Index23 = 23;
    public static final int attrSet24Index24 = 24;
    public static final int attrSet24Index25 = 25;
    public static final int attrSet24Index26 = 26;
    public static final int attrSet24Index28 = 28;
    public static final int attrSet24Index29 = 29;
    public static final int attrSet24Index30 = 30;
    public static final int attrSet24Index31 = 31;
    public static final int attrSet24Index32 = 32;
    public static final int attrSet24Index33 = 33;
    /**
     * attrSet24Index34 reads 2130969044, which attrSet20 holds at position 35.
     */
    public static final int attrSet24Index34 = 34;
    /**
     * Positions 35 to 52 are unnamed. attrSet24Index53 reads 2130969340.
     */
    public static final int attrSet24Index53 = 53;
    public static final int attrSet24Index54 = 54;
    public static final int attrSet24Index55 = 55;
    public static final int attrSet24Index56 = 56;
    public static final int attrSet24Index57 = 57;
    public static final int attrSet24Index58 = 58;
    public static final int attrSet24Index59 = 59;
    /**
     * Positions 60 to 62 hold 2130969355 to 2130969357 and have no constant. attrSet24Index63
     * reads 2130969358.
     */
    public static final int attrSet24Index63 = 63;
    public static final int attrSet24Index64 = 64;
    public static final int attrSet24Index65 = 65;
    public static final int attrSet24Index66 = 66;
    public static final int attrSet24Index67 = 67;
    public static final int attrSet24Index68 = 68;
    public static final int attrSet24Index69 = 69;
    public static final int attrSet24Index70 = 70;
    public static final int attrSet24Index71 = 71;
    public static final int attrSet24Index72 = 72;
    public static final int attrSet24Index73 = 73;
    public static final int attrSet24Index74 = 74;
    public static final int attrSet24Index75 = 75;
    public static final int attrSet24Index76 = 76;
    public static final int attrSet24Index77 = 77;
    public static final int attrSet24Index78 = 78;
    public static final int attrSet24Index79 = 79;
    public static final int attrSet24Index80 = 80;
    public static final int attrSet24Index81 = 81;
    public static final int attrSet24Index82 = 82;
    public static final int attrSet24Index84 = 84;
    public static final int attrSet24Index86 = 86;
    public static final int attrSet24Index87 = 87;
    public static final int attrSet24Index88 = 88;
    public static final int attrSet24Index89 = 89;
    public static final int attrSet24Index90 = 90;
    public static final int attrSet24Index91 = 91;
    public static final int attrSet24Index93 = 93;
    public static final int attrSet24Index94 = 94;
    public static final int attrSet24Index95 = 95;
    public static final int attrSet24Index96 = 96;
    public static final int attrSet24Index97 = 97;
    public static final int attrSet24Index99 = 99;
    public static final int attrSet24Index100 = 100;
    public static final int attrSet24Index101 = 101;
    public static final int attrSet24Index102 = 102;
    public static final int attrSet24Index103 = 103;
    public static final int attrSet24Index104 = 104;
    public static final int attrSet24Index105 = 105;
    /**
     * Names the last entry, 2130970067. The array length is 107.
     */
    public static final int attrSet24Index106 = 106;

    /**
     * Holds 117 entries. Named constants exist only for positions 15 to 24, 27 and 28.
     */
    public static final int[] attrSet25 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968576, 2130968638, 2130968641, 2130968690, 2130968691, 2130968692, 2130968769, 2130968913,
            2130968914, 2130969020, 2130969044, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359,
            2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
            2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384,
            2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969399, 2130969404, 2130969565, 2130969572, 2130969630, 2130969638,
            2130969644, 2130969675, 2130970043, 2130970045};
    /**
     * attrSet25Index15 reads 16843551, which attrSet20 and attrSet24 hold at position 13. This
     * array has two extra entries, 16843189 and 16843190, at positions 13 and 14.
     */
    public static final int attrSet25Index15 = 15;
    public static final int attrSet25Index16 = 16;
    public static final int attrSet25Index17 = 17;
    public static final int attrSet25Index18 = 18;
    public static final int attrSet25Index19 = 19;
    public static final int attrSet25Index20 = 20;
    public static final int attrSet25Index21 = 21;
    public static final int attrSet25Index22 = 22;
    public static final int attrSet25Index23 = 23;
    public static final int attrSet25Index24 = 24;
    /**
     * Positions 25 and 26, which hold 16843701 and 16843702, have no constant. attrSet25Index27
     * reads 16843770 and attrSet25Index28 reads 16843840.
     */
    public static final int attrSet25Index27 = 27;
    public static final int attrSet25Index28 = 28;

    /**
     * Eleven entries, and every position from 0 to 10 has a constant.
     */
    public static final int[] attrSet26 = {2130968648, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969000,
            2130969001, 2130969002, 2130969510};
    /**
     * attrSet26Index0 reads 2130968648 and attrSet26Index6 reads 2130968998. attrSet26Index7 then
     * reads 2130969000, a step of two, because 2130968999 is not in this array.
     */
    public static final int attrSet26Index0 = 0;
    public static final int attrSet26Index1 = 1;
    public static final int attrSet26Index2 = 2;
    public static final int attrSet26Index3 = 3;
    public static final int attrSet26Index4 = 4;
    public static final int attrSet26Index5 = 5;
    public static final int attrSet26Index6 = 6;
    public static final int attrSet26Index7 = 7;
    public static final int attrSet26Index8 = 8;
    public static final int attrSet26Index9 = 9;
    /**
     * Names the last entry, 2130969510. The array length is 11.
     */
    public static final int attrSet26Index10 = 10;

    /**
     * Eight entries, and none has a named constant.
     */
    public static final int[] attrSet27 = {2130968646, 2130968647, 2130968689, 2130968844, 2130969049, 2130969206, 2130969775, 2130969959};
    /**
     * Seven consecutive values, 2130969191 to 2130969197, so position k holds 2130969191 + k.
     */
    public static final int[] attrSet28 = {2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197};
    /**
     * Ten entries: five values below 16.9 million, then five above 2.13 billion.
     */
    public static final int[] attrSet29 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969189, 2130969198, 2130969199, 2130969200,
            2130970050};
    /**
     * Twelve entries, all near 16.8 million, ending with four consecutive values from 16844048 to
     * 16844051.
     */
    public static final int[] attrSet30 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    /**
     * Two entries. Its first, 16843173, also opens attrSet18.
     */
    public static final int[] attrSet31 = {16843173, 16844052};
    /**
     * Fourteen entries, with no named positions.
     */
    public static final int[] attrSet32 = {2130968634, 2130968706, 2130968728, 2130968952, 2130968988, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969610, 2130969697, 2130969698, 2130969699, 2130970069};
    /**
     * Nineteen entries. The first ten, 16843551 to 16843560, are consecutive numbers at positions
     * 0 to 9.
     */
    public static final int[] attrSet33 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968992, 2130969205, 2130969565, 2130969573, 2130970041, 2130970043,
            2130970045};
    /**
     * Twenty-one entries. attrSet39 shares its first sixteen, positions 0 to 15, then the two
     * diverge: 2130970072 is at position 16 here but at position 17 in attrSet39.
     */
    public static final int[] attrSet34 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968992, 2130969205, 2130969565, 2130969573, 2130970043, 2130970045, 2130970072,
            2130970073, 2130970074, 2130970075, 2130970077};
    /**
     * Like attrSet36 and attrSet37, and like attrSet04, it has length 0. Each is a distinct array
     * object, so == between any two of them is false.
     */
    public static final int[] attrSet35 = {};
    public static final int[] attrSet36 = {};
    public static final int[] attrSet37 = {};
    /**
     * Twelve entries, with no named positions.
     */
    public static final int[] attrSet38 = {2130968992, 2130969044, 2130969205, 2130969313, 2130969573, 2130969630, 2130969632, 2130969633,
            2130969634, 2130969635, 2130969767, 2130970043};
    /**
     * Twenty-one entries. It matches attrSet34 through position 15, then adds 2130970071 at
     * position 16.
     */
    public static final int[] attrSet39 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968992, 2130969205, 2130969565, 2130969573, 2130970043, 2130970045, 2130970071,
            2130970072, 2130970073, 2130970074, 2130970075};
    /**
     * Thirteen entries, ending with two runs of three consecutive values.
     */
    public static final int[] attrSet40 = {2130969205, 2130969573, 2130969574, 2130969575, 2130969599, 2130969601, 2130969602, 2130970047,
            2130970048, 2130970049, 2130970064, 2130970065, 2130970066};

    /**
     * Holds 75 entries at positions 0 to 74. No constant names positions 14, 19, 20, 34 to 36, 56
     * to 58, 62, 69 or 71 to 74.
     */
    public static final int[] attrSet41 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968690, 2130968691, 2130968692, 2130968769, 2130968913, 2130968914, 2130969340, 2130969341,
            2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
            2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391,
            2130969392, 2130969393, 2130969394, 2130969395, 2130969399, 2130969404, 2130969499, 2130969504,
            2130969512, 2130969517};
    /**
     * attrSet41Index0 reads 16842948. attrSet41Index9 reads 2130968690, the first value here above
     * 2.13 billion.
     */
    public static final int attrSet41Index0 = 0;
    public static final int attrSet41Index1 = 1;
    public static final int attrSet41Index2 = 2;
    public static final int attrSet41Index3 = 3;
    public static final int attrSet41Index4 = 4;
    public static final int attrSet41Index5 = 5;
    public static final int attrSet41Index6 = 6;
    public static final int attrSet41Index7 = 7;
    public static final int attrSet41Index8 = 8;
    public static final int attrSet41Index9 = 9;
    public static final int attrSet41Index10 = 10;
    public static final int attrSet41Index11 = 11;
    public static final int attrSet41Index12 = 12;
    public static final int attrSet41Index13 = 13;
    public static final int attrSet41Index15 = 15;
    public static final int attrSet41Index16 = 16;
    public static final int attrSet41Index17 = 17;
    public static final int attrSet41Index18 = 18;
    public static final int attrSet41Index21 = 21;
    public static final int attrSet41Index22 = 22;
    public static final int attrSet41Index23 = 23;
    public static final int attrSet41Index24 = 24;
    public static final int attrSet41Index25 = 25;
    public static final int attrSet41Index26 = 26;
    public static final int attrSet41Index27 = 27;
    public static final int attrSet41Index28 = 28;
    public static final int attrSet41Index29 = 29;
    public static final int attrSet41Index30 = 30;
    public static final int attrSet41Index31 = 31;
    public static final int attrSet41Index32 = 32;
    public static final int attrSet41Index33 = 33;
    public static final int attrSet41Index37 = 37;
    public static final int attrSet41Index38 = 38;
    public static final int attrSet41Index39 = 39;
    public static final int attrSet41Index40 = 40;
    public static final int attrSet41Index41 = 41;
    public static final int attrSet41Index42 = 42;
    public static final int attrSet41Index43 = 43;
    public static final int attrSet41Index44 = 44;
    public static final int attrSet41Index45 = 45;
    public static final int attrSet41Index46 = 46;
    public static final int attrSet41Index47 = 47;
    public static final int attrSet41Index48 = 48;
    public static final int attrSet41Index49 = 49;
    public static final int attrSet41Index50 = 50;
    public static final int attrSet41Index51 = 51;
    public static final int attrSet41Index52 = 52;
    public static final int attrSet41Index53 = 53;
    public static final int attrSet41Index54 = 54;
    public static final int attrSet41Index55 = 55;
    public static final int attrSet41Index59 = 59;
    public static final int attrSet41Index60 = 60;
    public static final int attrSet41Index61 = 61;
    public static final int attrSet41Index63 = 63;
    public static final int attrSet41Index64 = 64;
    public static final int attrSet41Index65 = 65;
    public static final int attrSet41Index66 = 66;
    public static final int attrSet41Index67 = 67;
    public static final int attrSet41Index68 = 68;
    /**
     * attrSet41Index70 reads 2130969404, the same value that attrSet20Index110 and
     * attrSet21Index113 read.
     */
    public static final int attrSet41Index70 = 70;

    /**
     * Nine entries, with no named positions.
     */
    public static final int[] attrSet42 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969031, 2130969036, 2130969506, 2130969749};
    /**
     * Four entries. Its first value, 16842931, is the only entry of attrSet02.
     */
    public static final int[] attrSet43 = {16842931, 16842996, 16842997, 16843137};
    /**
     * Two adjacent values, 16843436 and 16843437.
     */
    public static final int[] attrSet44 = {16843436, 16843437};
    /**
     * Six entries. The last three, 16843230 to 16843232, are consecutive numbers.
     */
    public static final int[] attrSet45 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three entries: thirteen below 16.9 million, then ten above 2.13 billion.
     */
    public static final int[] attrSet46 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968633, 2130968936,
            2130969248, 2130969249, 2130969597, 2130969747, 2130970012};
    /**
     * Nine entries. Positions 1 to 6 hold the consecutive values 16843052 to 16843057.
     */
    public static final int[] attrSet47 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969667, 2130969814};
    /**
     * Six consecutive values, 2130969519 to 2130969524, so position k holds 2130969519 + k.
     */
    public static final int[] attrSet48 = {2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524};

    /**
     * Ten entries, and every position from 0 to 9 has a constant.
     */
    public static final int[] attrSet49 = {2130968638, 2130968641, 2130969044, 2130969564, 2130969572, 2130969630, 2130969673, 2130969674,
            2130969675, 2130970043};
    /**
     * attrSet49Index0 reads 2130968638 and attrSet49Index9 reads the last entry, 2130970043.
     */
    public static final int attrSet49Index0 = 0;
    public static final int attrSet49Index1 = 1;
    public static final int attrSet49Index2 = 2;
    public static final int attrSet49Index3 = 3;
    public static final int attrSet49Index4 = 4;
    public static final int attrSet49Index5 = 5;
    public static final int attrSet49Index6 = 6;
    public static final int attrSet49Index7 = 7;
    public static final int attrSet49Index8 = 8;
    public static final int attrSet49Index9 = 9;

    /**
     * Eight consecutive values, 2130969554 to 2130969561, so position 5 holds 2130969559.
     */
    public static final int[] attrSet50 = {2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561};

    /**
     * Two entries, both named: attrSet51Index0 reads 2130969600 and attrSet51Index1 reads
     * 2130969603.
     */
    public static final int[] attrSet51 = {2130969600, 2130969603};
    public static final int attrSet51Index0 = 0;
    public static final int attrSet51Index1 = 1;

    /**
     * Twenty-five entries, with no named positions. It opens with the same three values as
     * attrSet69 and attrSet70.
     */
    public static final int[] attrSet52 = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
            2130968707, 2130968708, 2130969700, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933,
            2130969949, 2130969950, 2130969951, 2130969952, 2130969954, 2130969955, 2130969956, 2130969957};
    /**
     * Six entries. 2130969331 here also appears at position 55 of attrSet21.
     */
    public static final int[] attrSet53 = {2130968644, 2130968989, 2130969331, 2130969525, 2130969565, 2130969752};
    /**
     * Two entries.
     */
    public static final int[] attrSet54 = {2130969009, 2130969332};
    /**
     * Three consecutive values, 2130969873 to 2130969875.
     */
    public static final int[] attrSet55 = {2130969873, 2130969874, 2130969875};
    /**
     * Two entries. 2130969872 is one less than the first value of attrSet55.
     */
    public static final int[] attrSet56 = {2130968816, 2130969872};
    /**
     * Nineteen entries, ending with the consecutive runs 2130969783 to 2130969787 and 2130970014
     * to 2130970016.
     */
    public static final int[] attrSet57 = {2130968650, 2130969041, 2130969042, 2130969043, 2130969408, 2130969495, 2130969503, 2130969576,
            2130969586, 2130969605, 2130969696, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787,
            2130970014, 2130970015, 2130970016};
    /**
     * Three entries.
     */
    public static final int[] attrSet58 = {16843126, 16843465, 2130969609};
    /**
     * A single entry, so position 0 is the only valid read.
     */
    public static final int[] attrSet59 = {2130969799};

    /**
     * Five entries. Positions 0, 1, 3 and 4 are named, and position 2, which holds 2130969374, is
     * not.
     */
    public static final int[] attrSet60 = {16842972, 16843551, 2130969374, 2130969565, 2130970067};
    /**
     * attrSet60Index0 reads 16842972 and attrSet60Index1 reads 16843551.
     */
    public static final int attrSet60Index0 = 0;
    public static final int attrSet60Index1 = 1;
    /**
     * attrSet60Index3 reads 2130969565 and attrSet60Index4 reads the last entry, 2130970067.
     */
    public static final int attrSet60Index3 = 3;
    public static final int attrSet60Index4 = 4;

    /**
     * Two entries.
     */
    public static final int[] attrSet61 = {2130969612, 2130969619};
    /**
     * Twenty-nine entries, with no named positions.
     */
    public static final int[] attrSet62 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968639, 2130968640,
            2130968652, 2130968659, 2130968669, 2130968821, 2130968908, 2130969012, 2130969208, 2130969211,
            2130969220, 2130969250, 2130969330, 2130969676, 2130969677, 2130969706, 2130969707, 2130969708,
            2130969820, 2130969831, 2130970055, 2130970068};
    /**
     * Five entries. Its last value, 2130969650, also appears in attrSet01 and attrSet71.
     */
    public static final int[] attrSet63 = {16842930, 16843126, 16843131, 16843362, 2130969650};

    /**
     * Two entries, both named.
     */
    public static final int[] attrSet64 = {16842960, 2130968915};
    /**
     * attrSet64Index1 reads 2130968915, the value attrSet74Index0 reads.
     */
    public static final int attrSet64Index0 = 0;
    public static final int attrSet64Index1 = 1;

    /**
     * Repeats the six values of attrSet08 in the same order as a separate array object.
     */
    public static final int[] attrSet65 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A single entry, 16843161, a value also found in attrSet09 and attrSet10.
     */
    public static final int[] attrSet66 = {16843161};
    /**
     * A single entry, so only position 0 is in range.
     */
    public static final int[] attrSet67 = {2130969014};
    /**
     * Fourteen entries, with no named positions.
     */
    public static final int[] attrSet68 = {16843044, 16843045, 16843074, 2130969754, 2130969782, 2130969835, 2130969836, 2130969840,
            2130969970, 2130969971, 2130969972, 2130970017, 2130970039, 2130970040};
    /**
     * Sixteen entries. Positions 0 to 3 hold the consecutive values 16842901 to 16842904.
     */
    public static final int[] attrSet69 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969190, 2130969199, 2130969876, 2130969948};
    /**
     * Fourteen entries. It opens with 16842901 to 16842903, as attrSet52 and attrSet69 do.
     */
    public static final int[] attrSet70 = {16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692,
            2130968707, 2130968708, 2130969939, 2130969949, 2130969950};
    /**
     * Thirty entries. The run 2130968937 to 2130968942 sits at positions 5 to 10 here but at
     * positions 3 to 8 in attrSet01.
     */
    public static final int[] attrSet71 = {16842927, 16843072, 2130968735, 2130968829, 2130968830, 2130968937, 2130968938, 2130968939,
            2130968940, 2130968941, 2130968942, 2130969429, 2130969431, 2130969497, 2130969507, 2130969579,
            2130969580, 2130969650, 2130969821, 2130969824, 2130969825, 2130969988, 2130969992, 2130969993,
            2130969994, 2130969995, 2130969996, 2130969997, 2130970000, 2130970001};

    /**
     * Twelve entries, and every position from 0 to 11 has a constant.
     */
    public static final int[] attrSet72 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970041};
    /**
     * attrSet72Index0 reads 16843552 and attrSet72Index8 reads 16843560. attrSet72Index11 reads
     * the last entry, 2130970041.
     */
    public static final int attrSet72Index0 = 0;
    public static final int attrSet72Index1 = 1;
    public static final int attrSet72Index2 = 2;
    public static final int attrSet72Index3 = 3;
    public static final int attrSet72Index4 = 4;
    public static final int attrSet72Index5 = 5;
    public static final int attrSet72Index6 = 6;
    public static final int attrSet72Index7 = 7;
    public static final int attrSet72Index8 = 8;
    public static final int attrSet72Index9 = 9;
    public static final int attrSet72Index10 = 10;
    public static final int attrSet72Index11 = 11;

    /**
     * Eleven entries. It shares 16842960, 2130969061, 2130969562, 2130969630 and 2130970042 with
     * attrSet78, at different positions.
     */
    public static final int[] attrSet73 = {16842960, 2130968658, 2130968911, 2130968912, 2130969061, 2130969332, 2130969562, 2130969630,
            2130969790, 2130970042, 2130970044};

    /**
     * Five entries, and every position from 0 to 4 has a constant.
     */
    public static final int[] attrSet74 = {2130968915, 2130969689, 2130969690, 2130969691, 2130969692};
    /**
     * attrSet74Index0 reads 2130968915. Positions 1 to 4 hold consecutive values, so
     * attrSet74IndexK for K from 1 to 4 reads 2130969688 + K; for example, attrSet74Index3 reads
     * 2130969691.
     */
    public static final int attrSet74Index0 = 0;
    public static final int attrSet74Index1 = 1;
    public static final int attrSet74Index2 = 2;
    public static final int attrSet74Index3 = 3;
    public static final int attrSet74Index4 = 4;

    /**
     * Five entries.
     */
    public static final int[] attrSet75 = {16842752, 16842970, 2130969614, 2130969617, 2130969958};
    /**
     * Three entries. The last two, 2130968669 and 2130968670, are adjacent numbers.
     */
    public static final int[] attrSet76 = {16842964, 2130968669, 2130968670};
    /**
     * Three entries, all near 16.8 million.
     */
    public static final int[] attrSet77 = {16842960, 16842994, 16842995};
    /**
     * Fifteen entries, with no named positions.
     */
    public static final int[] attrSet78 = {16842960, 2130968577, 2130968578, 2130968815, 2130969061, 2130969251, 2130969252, 2130969562,
            2130969573, 2130969604, 2130969630, 2130969720, 2130970042, 2130970051, 2130970063};
    /**
     * A single entry, 2130968910, which attrSet21Index34 also reads from attrSet21.
     */
    public static final int[] attrSet79 = {2130968910};
}
