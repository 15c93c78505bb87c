/*
 * Holds fixed lookup data as public static fields: int arrays named STYLEABLE_ that list ids, and
 * int constants named ATTR_ whose values, from 0 to 126, fall inside the index ranges of those
 * arrays. The class has no methods, so callers pair an array with a position constant themselves,
 * as in STYLEABLE_M[ATTR_a0]. Every non-empty array lists its ids in strictly ascending order,
 * with the lower band (16842752 to 16844165) ahead of the higher band (2130968579 to 2130970093),
 * and some ids recur across several arrays.
 */
package unnamed;

/**
 * Final and made only of static fields, so it cannot be subclassed and carries no per-instance
 * data.
 */
public final class ResourceIds2 {
    /**
     * 29 ids, so valid positions run 0 to 28; ATTR_while, ATTR_import, ATTR_native and ATTR_public
     * (25 to 28) reach its last four slots, e.g. STYLEABLE_if[ATTR_public] is 2130970003. The
     * final modifier fixes only the array reference, so writing an element would change it for
     * every reader.
     */
    public static final int[] STYLEABLE_if = new int[]{2130968660, 2130968667, 2130968668, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968999, 2130969030, 2130969031, 2130969067, 2130969213, 2130969221, 2130969228, 2130969229, 2130969237, 2130969261, 2130969292, 2130969429, 2130969582, 2130969650, 2130969670, 2130969671, 2130969821, 2130969826, 2130969988, 2130970003};
    /**
     * Many ATTR_ constants share a value, e.g. ATTR_A0, ATTR_B1, ATTR_D0 and ATTR_K0 are all 0, so
     * the value alone cannot tell which array a constant goes with. Each is a compile-time
     * constant that javac copies into the classes reading it, so changing one means rebuilding
     * those classes too.
     */
    public static final int ATTR_A0 = 0;
    /**
     * ATTR_A2 through ATTR_J2 count 20 to 29, one per letter; 29 is in range only for arrays of at
     * least 30 ids, such as STYLEABLE_g2 (30) and STYLEABLE_M (127).
     */
    public static final int ATTR_A2 = 20;
    public static final int ATTR_B0 = 1;
    /**
     * ATTR_B1 to ATTR_O1 count 0 to 13, then ATTR_Q1 restarts at 0 and ATTR_a1 resumes at 16, so
     * neighbouring names do not always belong to one sequence.
     */
    public static final int ATTR_B1 = 0;
    public static final int ATTR_B2 = 21;
    public static final int ATTR_C1 = 1;
    public static final int ATTR_C2 = 22;
    public static final int ATTR_D0 = 0;
    public static final int ATTR_D1 = 2;
    public static final int ATTR_D2 = 23;
    public static final int ATTR_E0 = 1;
    public static final int ATTR_E1 = 3;
    public static final int ATTR_E2 = 24;
    public static final int ATTR_F0 = 2;
    public static final int ATTR_F1 = 4;
    public static final int ATTR_F2 = 25;
    public static final int ATTR_G0 = 3;
    public static final int ATTR_G1 = 5;
    public static final int ATTR_G2 = 26;
    public static final int ATTR_H0 = 4;
    public static final int ATTR_H1 = 6;
    public static final int ATTR_H2 = 27;
    public static final int ATTR_I0 = 5;
    public static final int ATTR_I1 = 7;
    public static final int ATTR_I2 = 28;
    public static final int ATTR_J1 = 8;
    public static final int ATTR_J2 = 29;
    /**
     * ATTR_K0 to ATTR_Z0 count 0 to 15, one per letter, so with any array of fewer than 16 ids the
     * later ones fall outside it.
     */
    public static final int ATTR_K0 = 0;
    public static final int ATTR_K1 = 9;
    public static final int ATTR_L0 = 1;
    public static final int ATTR_L1 = 10;
    public static final int ATTR_L2 = 0;
    public static final int ATTR_M0 = 2;
    public static final int ATTR_M1 = 11;
    public static final int ATTR_M2 = 4;
    public static final int ATTR_N0 = 3;
    public static final int ATTR_N1 = 12;
    public static final int ATTR_O0 = 4;
    public static final int ATTR_O1 = 13;
    public static final int ATTR_O2 = 0;
    public static final int ATTR_P0 = 5;
    public static final int ATTR_P2 = 1;
    public static final int ATTR_Q0 = 6;
    public static final int ATTR_Q1 = 0;
    public static final int ATTR_Q2 = 2;
    public static final int ATTR_R0 = 7;
    public static final int ATTR_R1 = 1;
    public static final int ATTR_S0 = 8;
    public static final int ATTR_S1 = 2;
    public static final int ATTR_S2 = 0;
    public static final int ATTR_T0 = 9;
    public static final int ATTR_T1 = 3;
    public static final int ATTR_T2 = 1;
    public static final int ATTR_U0 = 10;
    public static final int ATTR_U1 = 4;
    public static final int ATTR_U2 = 2;
    public static final int ATTR_V0 = 11;
    public static final int ATTR_V1 = 5;
    public static final int ATTR_W0 = 12;
    public static final int ATTR_W1 = 6;
    public static final int ATTR_X0 = 13;
    public static final int ATTR_X1 = 7;
    public static final int ATTR_Y0 = 14;
    public static final int ATTR_Y1 = 8;
    public static final int ATTR_Z0 = 15;
    public static final int ATTR_Z1 = 9;
    /**
     * 126 is the last position of STYLEABLE_M, the only array here with 127 ids, so
     * STYLEABLE_M[ATTR_a0] is 2130970093 and any other array here would throw
     * ArrayIndexOutOfBoundsException for this value.
     */
    public static final int ATTR_a0 = 126;
    public static final int ATTR_a1 = 16;
    public static final int ATTR_a2 = 10;
    public static final int ATTR_b1 = 17;
    public static final int ATTR_b2 = 11;
    public static final int ATTR_c0 = 0;
    public static final int ATTR_c1 = 18;
    public static final int ATTR_c2 = 12;
    public static final int ATTR_d1 = 19;
    public static final int ATTR_d2 = 13;
    public static final int ATTR_e0 = 0;
    public static final int ATTR_e1 = 20;
    public static final int ATTR_e2 = 14;
    public static final int ATTR_f0 = 1;
    public static final int ATTR_f1 = 21;
    public static final int ATTR_f2 = 15;
    public static final int ATTR_g0 = 2;
    public static final int ATTR_g1 = 22;
    /**
     * ATTR_goto (9), ATTR_this (10) and ATTR_super (20) sit among the lettered constants by value
     * only; 20 fits arrays of 21 or more ids.
     */
    public static final int ATTR_goto = 9;
    public static final int ATTR_h0 = 3;
    public static final int ATTR_h2 = 0;
    public static final int ATTR_i1 = 1;
    public static final int ATTR_i2 = 2;
    public static final int ATTR_import = 26;
    public static final int ATTR_j0 = 0;
    public static final int ATTR_j1 = 5;
    public static final int ATTR_j2 = 3;
    public static final int ATTR_k0 = 1;
    public static final int ATTR_k1 = 7;
    public static final int ATTR_k2 = 4;
    public static final int ATTR_l0 = 2;
    public static final int ATTR_l1 = 8;
    public static final int ATTR_l2 = 5;
    public static final int ATTR_m0 = 3;
    public static final int ATTR_m2 = 6;
    public static final int ATTR_n1 = 0;
    public static final int ATTR_n2 = 7;
    public static final int ATTR_native = 27;
    public static final int ATTR_o1 = 2;
    public static final int ATTR_o2 = 8;
    public static final int ATTR_p0 = 0;
    public static final int ATTR_p2 = 9;
    public static final int ATTR_public = 28;
    public static final int ATTR_q0 = 1;
    public static final int ATTR_q2 = 10;
    public static final int ATTR_r0 = 2;
    public static final int ATTR_r1 = 0;
    public static final int ATTR_r2 = 11;
    public static final int ATTR_s0 = 3;
    public static final int ATTR_s1 = 1;
    public static final int ATTR_s2 = 12;
    public static final int ATTR_super = 20;
    public static final int ATTR_t0 = 4;
    public static final int ATTR_t2 = 13;
    public static final int ATTR_this = 10;
    public static final int ATTR_throw = 22;
    public static final int ATTR_u0 = 5;
    public static final int ATTR_u2 = 14;
    public static final int ATTR_v0 = 6;
    public static final int ATTR_v1 = 0;
    public static final int ATTR_v2 = 15;
    public static final int ATTR_w0 = 7;
    public static final int ATTR_w1 = 1;
    public static final int ATTR_w2 = 16;
    public static final int ATTR_while = 25;
    public static final int ATTR_x0 = 8;
    public static final int ATTR_x1 = 2;
    public static final int ATTR_x2 = 17;
    public static final int ATTR_y1 = 3;
    public static final int ATTR_y2 = 18;
    public static final int ATTR_z1 = 4;
    public static final int ATTR_z2 = 19;
    /**
     * One id each, so only position 0 is valid, reachable with any constant whose value is 0, such
     * as ATTR_finally or ATTR_static.
     */
    public static final int[] STYLEABLE_return = new int[]{16842931};
    public static final int[] STYLEABLE_switch = new int[]{16843071};
    /**
     * Empty, like STYLEABLE_c below: its length is 0 and every index, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_default = new int[]{};
    /**
     * Six ids, five of which (2130968660, 2130968667, 2130969213, 2130969826, 2130970003) also
     * appear in STYLEABLE_if; shared ids keep their ascending order but not their positions, e.g.
     * 2130969213 is at 3 here and at 13 there.
     */
    public static final int[] STYLEABLE_extends = new int[]{2130968660, 2130968667, 2130968828, 2130969213, 2130969826, 2130970003};
    public static final int[] STYLEABLE_strictfp = new int[]{2130969099, 2130969269};
    /**
     * Eight ids, positions 0 to 7; its first, 16842994, also sits at position 1 of STYLEABLE_R2.
     */
    public static final int[] STYLEABLE_volatile = new int[]{16842994, 2130968737, 2130968740, 2130969416, 2130969417, 2130969577, 2130969755, 2130969763};
    public static final int[] STYLEABLE_c = new int[]{};
    public static final int[] STYLEABLE_d = new int[]{16843033, 2130969788, 2130969985, 2130969986};
    public static final int[] STYLEABLE_h = new int[]{16843074, 2130969978, 2130969979, 2130969980};
    public static final int[] STYLEABLE_m = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 ids, positions 0 to 21; it begins with 16842804, as STYLEABLE_m and STYLEABLE_t1 do, and
     * contains the four ids that close STYLEABLE_P1.
     */
    public static final int[] STYLEABLE_u = new int[]{16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052, 2130969053, 2130969071, 2130969150, 2130969190, 2130969199, 2130969328, 2130969409, 2130969876, 2130969948};
    /**
     * 127 ids, positions 0 to 126, the only array large enough for ATTR_P (86), ATTR_Q to ATTR_Z
     * (116 to 125) and ATTR_a0 (126); for example STYLEABLE_M[ATTR_P] is 2130969622 and
     * STYLEABLE_M[ATTR_Q] is 2130970062. Inserting an id would shift every later position, so the
     * order of entries must stay in step with those constants.
     */
    public static final int[] STYLEABLE_M = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968651, 2130968710, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968742, 2130968743, 2130968774, 2130968785, 2130968845, 2130968846, 2130968847, 2130968851, 2130968852, 2130968853, 2130968854, 2130968880, 2130968882, 2130968903, 2130968953, 2130969021, 2130969026, 2130969027, 2130969033, 2130969038, 2130969058, 2130969059, 2130969063, 2130969064, 2130969066, 2130969228, 2130969253, 2130969412, 2130969413, 2130969414, 2130969415, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969622, 2130969623, 2130969624, 2130969649, 2130969651, 2130969679, 2130969681, 2130969682, 2130969683, 2130969709, 2130969714, 2130969716, 2130969717, 2130969776, 2130969777, 2130969839, 2130969911, 2130969913, 2130969914, 2130969915, 2130969917, 2130969918, 2130969919, 2130969920, 2130969935, 2130969937, 2130970006, 2130970007, 2130970009, 2130970010, 2130970062, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093};
    public static final int[] STYLEABLE_b0 = new int[]{2130968631};
    public static final int[] STYLEABLE_d0 = new int[]{16843016, 2130968771, 2130968772, 2130968773};
    public static final int[] STYLEABLE_i0 = new int[]{16843015, 2130968734, 2130968744, 2130968745};
    public static final int[] STYLEABLE_n0 = new int[]{2130968646, 2130968647, 2130968689, 2130968844, 2130969049, 2130969206, 2130969775, 2130969959};
    public static final int[] STYLEABLE_o0 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969031, 2130969036, 2130969506, 2130969749};
    public static final int[] STYLEABLE_y0 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_z0 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_C0 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_J0 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968633, 2130968936, 2130969248, 2130969249, 2130969597, 2130969747, 2130970012};
    public static final int[] STYLEABLE_h1 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969667, 2130969814};
    public static final int[] STYLEABLE_m1 = new int[]{16843126, 16843465, 2130969609};
    public static final int[] STYLEABLE_p1 = new int[]{2130969799};
    public static final int[] STYLEABLE_q1 = new int[]{2130969612, 2130969619};
    /**
     * 29 ids like STYLEABLE_if, so positions 0 to 28 apply; seven of them come from the lower band
     * ahead of the rest.
     */
    public static final int[] STYLEABLE_t1 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968639, 2130968640, 2130968652, 2130968659, 2130968669, 2130968821, 2130968908, 2130969012, 2130969208, 2130969211, 2130969220, 2130969250, 2130969330, 2130969676, 2130969677, 2130969706, 2130969707, 2130969708, 2130969820, 2130969831, 2130970055, 2130970068};
    public static final int[] STYLEABLE_u1 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969650};
    public static final int[] STYLEABLE_A1 = new int[]{16843044, 16843045, 16843074, 2130969754, 2130969782, 2130969835, 2130969836, 2130969840, 2130969970, 2130969971, 2130969972, 2130970017, 2130970039, 2130970040};
    public static final int[] STYLEABLE_P1 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969190, 2130969199, 2130969876, 2130969948};
    /**
     * 30 ids, positions 0 to 29; it shares 2130968937 to 2130968942 with STYLEABLE_if, at
     * positions 5 to 10 here and 3 to 8 there.
     */
    public static final int[] STYLEABLE_g2 = new int[]{16842927, 16843072, 2130968735, 2130968829, 2130968830, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969429, 2130969431, 2130969497, 2130969507, 2130969579, 2130969580, 2130969650, 2130969821, 2130969824, 2130969825, 2130969988, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130970000, 2130970001};
    public static final int[] STYLEABLE_K2 = new int[]{16842752, 16842970, 2130969614, 2130969617, 2130969958};
    public static final int[] STYLEABLE_N2 = new int[]{16842964, 2130968669, 2130968670};
    public static final int[] STYLEABLE_R2 = new int[]{16842960, 16842994, 16842995};
    /**
     * ATTR_A to ATTR_J count 6 to 15, then ATTR_K and ATTR_L jump to 18 and 19, skipping 16 and 17
     * in this run.
     */
    public static final int ATTR_A = 6;
    public static final int ATTR_B = 7;
    public static final int ATTR_C = 8;
    public static final int ATTR_D = 9;
    public static final int ATTR_E = 10;
    public static final int ATTR_F = 11;
    public static final int ATTR_G = 12;
    public static final int ATTR_H = 13;
    public static final int ATTR_I = 14;
    public static final int ATTR_J = 15;
    public static final int ATTR_K = 18;
    public static final int ATTR_L = 19;
    public static final int ATTR_N = 0;
    public static final int ATTR_O = 1;
    public static final int ATTR_P = 86;
    public static final int ATTR_Q = 116;
    public static final int ATTR_R = 117;
    public static final int ATTR_S = 118;
    public static final int ATTR_T = 119;
    public static final int ATTR_U = 120;
    public static final int ATTR_V = 121;
    public static final int ATTR_W = 122;
    public static final int ATTR_X = 123;
    public static final int ATTR_Y = 124;
    public static final int ATTR_Z = 125;
    /**
     * ATTR_a and ATTR_b repeat the values of ATTR_A and ATTR_B (6 and 7); the lower-case group
     * below stays between 0 and 7, small enough for arrays of eight or more ids such as
     * STYLEABLE_volatile.
     */
    public static final int ATTR_a = 6;
    public static final int ATTR_b = 7;
    public static final int ATTR_e = 1;
    public static final int ATTR_f = 2;
    public static final int ATTR_g = 3;
    public static final int ATTR_i = 0;
    public static final int ATTR_j = 1;
    public static final int ATTR_k = 2;
    public static final int ATTR_l = 3;
    public static final int ATTR_n = 0;
    public static final int ATTR_o = 1;
    public static final int ATTR_p = 2;
    public static final int ATTR_q = 3;
    public static final int ATTR_r = 4;
    public static final int ATTR_s = 5;
    public static final int ATTR_t = 6;
    public static final int ATTR_v = 1;
    public static final int ATTR_w = 2;
    public static final int ATTR_x = 3;
    public static final int ATTR_y = 4;
    public static final int ATTR_z = 5;
    /**
     * ATTR_break, ATTR_catch, ATTR_class and ATTR_const count 12 to 15, so they need arrays of at
     * least 16 ids, such as STYLEABLE_P1 (16) or larger.
     */
    public static final int ATTR_break = 12;
    public static final int ATTR_case = 3;
    public static final int ATTR_catch = 13;
    public static final int ATTR_class = 14;
    public static final int ATTR_const = 15;
    public static final int ATTR_continue = 5;
    public static final int ATTR_abstract = 4;
    public static final int ATTR_transient = 2;
    public static final int ATTR_try = 2;
    public static final int ATTR_else = 7;
    public static final int ATTR_finally = 0;
    public static final int ATTR_final = 17;
    public static final int ATTR_for = 0;
    public static final int ATTR_throws = 0;
    public static final int ATTR_implements = 3;
    public static final int ATTR_interface = 0;
    public static final int ATTR_static = 0;
    public static final int ATTR_synchronized = 5;
    public static final int ATTR_package = 2;
    public static final int ATTR_private = 3;
    public static final int ATTR_protected = 1;
    public static final int ATTR_new = 1;
    /**
     * 4 is valid for every array here with at least five ids; single-id arrays such as
     * STYLEABLE_return cannot take it.
     */
    public static final int ATTR_instanceof = 4;
}
