/*
 * Holds integer arrays and the integer positions used to pick single entries out of them, all as
 * static members of an abstract class with no instance state or methods. A caller reads an array
 * such as styleable26 and indexes it with a matching constant, so styleable26[styleable26Index18]
 * yields the entry at position 18, which is 2130968812. No code here checks that a position stays
 * inside its array, so the declared values themselves must keep every index below its array's
 * length; for each index field in this class that rule holds. The one final field mirrors an
 * identifier from R.id.
 */
package resources;

/**
 * Styleable attribute arrays and the positions of single attributes within them:
 * {@code styleableNIndexK} is the position of an attribute in {@code styleableN}.
 */
public abstract class ResourceIds {
    /**
     * This is the only final field in the class, so unlike the others it cannot be reassigned
     * after class initialization. It holds whatever value R.id.fragment_container carries, so code
     * that refers to this class can reach that identifier without naming R.
     */
    public static final int fragment_container = R.id.fragment_container;
    /**
     * The index fields are public static but not final, so they are not compile-time constants:
     * each read fetches the field's current value at run time, and none of them can be used as a
     * case label in a switch. Each holds exactly the number written after Index in its own name.
     * They are interleaved across arrays rather than grouped, so the positions for one array are
     * scattered through the class. Worked example: styleable26 has 42 entries, and
     * styleable26[styleable26Index18] is 2130968812.
     */
    public static int styleable26Index18 = 18;
    /**
     * styleable68 has 21 entries, positions 0 to 20. Fields exist here for positions 0 through 16
     * and for 19 and 20, while 17 and 18, which hold 2130969553 and 2130969556, have no named
     * field. Reading styleable68 at styleable68Index3 returns 16843193.
     */
    public static int styleable68Index3 = 3;
    /**
     * styleable76 holds three entries and has fields for all of them. styleable77 also has three
     * entries, and its second and third entries equal those of styleable76, so styleable76Index1
     * and styleable77Index1 both reach 16844159, each in its own array.
     */
    public static int styleable76Index1 = 1;
    /**
     * styleable91 has 23 entries, positions 0 to 22, but this class names only positions 0 through
     * 20, so its last two entries, 2130969553 and 2130969556, have no field.
     * styleable91[styleable91Index18] is 2130969180.
     */
    public static int styleable91Index18 = 18;
    /**
     * styleable117 has 26 entries and every position from 0 through 25 has a field. Its entries
     * rise by one from 2130969677 up to 2130969699 and then skip 2130969700, so an entry cannot be
     * computed from its position: position 22 holds 2130969699, but position 23 holds 2130969701.
     */
    public static int styleable117Index2 = 2;
    /**
     * styleable120 is the longest array that has index fields: 65 entries, positions 0 to 64.
     * Fields cover every position except 55 and 56, whose entries are 2130969553 and 2130969556.
     * Reading styleable120 at styleable120Index11 gives 2130968699.
     */
    public static int styleable120Index11 = 11;
    public static int styleable26Index19 = 19;
    /**
     * styleable44 has two entries, and the single entry of styleable46 equals styleable44's first,
     * 2130968673. styleable44Index0 and styleable46Index0 are both 0 and therefore reach that same
     * value, each in its own array.
     */
    public static int styleable44Index0 = 0;
    public static int styleable68Index4 = 4;
    public static int styleable76Index2 = 2;
    public static int styleable91Index19 = 19;
    public static int styleable117Index3 = 3;
    public static int styleable120Index12 = 12;
    /**
     * styleable121 has three entries, all named here. Its first entry, 16842804, is also the first
     * entry of styleable16, styleable17, styleable26, styleable77 and styleable123, so the same
     * value can sit at position 0 in several arrays while later positions differ.
     */
    public static int styleable121Index0 = 0;
    public static int styleable26Index20 = 20;
    public static int styleable44Index1 = 1;
    public static int styleable68Index5 = 5;
    public static int styleable91Index20 = 20;
    public static int styleable117Index4 = 4;
    public static int styleable120Index13 = 13;
    public static int styleable121Index1 = 1;
    /**
     * styleable19 has seven entries, matched one to one by styleable19Index0 through
     * styleable19Index6. styleable27, also seven entries long, is likewise covered in full by its
     * own fields.
     */
    public static int styleable19Index0 = 0;
    public static int styleable26Index21 = 21;
    public static int styleable68Index6 = 6;
    public static int styleable77Index0 = 0;
    public static int styleable117Index5 = 5;
    public static int styleable120Index14 = 14;
    public static int styleable121Index2 = 2;
    public static int styleable19Index1 = 1;
    public static int styleable26Index22 = 22;
    /**
     * styleable45 has 17 entries, positions 0 to 16. Fields exist for 0 through 12 and for 15 and
     * 16, but not for 13 and 14, which hold 2130969553 and 2130969556. Position 0 holds 16842766.
     */
    public static int styleable45Index0 = 0;
    public static int styleable68Index7 = 7;
    public static int styleable77Index1 = 1;
    public static int styleable117Index6 = 6;
    public static int styleable120Index15 = 15;
    public static int styleable19Index2 = 2;
    public static int styleable26Index23 = 23;
    public static int styleable45Index1 = 1;
    public static int styleable68Index8 = 8;
    public static int styleable77Index2 = 2;
    public static int styleable117Index7 = 7;
    public static int styleable120Index16 = 16;
    public static int styleable19Index3 = 3;
    public static int styleable26Index24 = 24;
    public static int styleable45Index2 = 2;
    public static int styleable68Index9 = 9;
    public static int styleable117Index8 = 8;
    public static int styleable120Index17 = 17;
    public static int styleable19Index4 = 4;
    public static int styleable26Index25 = 25;
    public static int styleable45Index3 = 3;
    public static int styleable68Index10 = 10;
    public static int styleable117Index9 = 9;
    public static int styleable120Index18 = 18;
    public static int styleable19Index5 = 5;
    public static int styleable26Index26 = 26;
    public static int styleable45Index4 = 4;
    public static int styleable68Index11 = 11;
    /**
     * styleable79 has three entries, and styleable79Index0, styleable79Index1 and
     * styleable79Index2 name all of them.
     */
    public static int styleable79Index0 = 0;
    public static int styleable117Index10 = 10;
    public static int styleable120Index19 = 19;
    public static int styleable19Index6 = 6;
    public static int styleable26Index27 = 27;
    public static int styleable45Index5 = 5;
    public static int styleable68Index12 = 12;
    public static int styleable79Index1 = 1;
    /**
     * Each single-entry array that has fields, namely styleable22, styleable46, styleable67,
     * styleable97, styleable101, styleable102 and styleable119, gets only an Index0 field. Any
     * other index into those arrays throws ArrayIndexOutOfBoundsException.
     */
    public static int styleable97Index0 = 0;
    public static int styleable117Index11 = 11;
    public static int styleable120Index20 = 20;
    public static int styleable26Index28 = 28;
    public static int styleable45Index6 = 6;
    public static int styleable68Index13 = 13;
    public static int styleable79Index2 = 2;
    public static int styleable117Index12 = 12;
    public static int styleable120Index21 = 21;
    public static int styleable26Index29 = 29;
    public static int styleable45Index7 = 7;
    public static int styleable68Index14 = 14;
    public static int styleable117Index13 = 13;
    public static int styleable120Index22 = 22;
    public static int styleable26Index30 = 30;
    public static int styleable45Index8 = 8;
    public static int styleable68Index15 = 15;
    public static int styleable117Index14 = 14;
    public static int styleable120Index23 = 23;
    public static int styleable22Index0 = 0;
    public static int styleable26Index31 = 31;
    public static int styleable45Index9 = 9;
    public static int styleable68Index16 = 16;
    public static int styleable117Index15 = 15;
    public static int styleable120Index24 = 24;
    public static int styleable26Index32 = 32;
    public static int styleable45Index10 = 10;
    public static int styleable68Index19 = 19;
    public static int styleable101Index0 = 0;
    public static int styleable117Index16 = 16;
    public static int styleable120Index25 = 25;
    /**
     * styleable23 has 18 entries, positions 0 to 17, and its fields run from 0 to 16, so the final
     * entry, 2130969556, has no field. styleable23[styleable23Index16] is 2130969553.
     */
    public static int styleable23Index0 = 0;
    public static int styleable26Index33 = 33;
    public static int styleable45Index11 = 11;
    public static int styleable68Index20 = 20;
    public static int styleable117Index17 = 17;
    public static int styleable120Index26 = 26;
    public static int styleable23Index1 = 1;
    public static int styleable26Index34 = 34;
    public static int styleable45Index12 = 12;
    public static int styleable102Index0 = 0;
    public static int styleable117Index18 = 18;
    public static int styleable120Index27 = 27;
    public static int styleable23Index2 = 2;
    public static int styleable26Index35 = 35;
    public static int styleable45Index15 = 15;
    /**
     * styleable69 has three entries, all named. Its second and third entries, 2130969550 and
     * 2130969590, also appear in styleable27 at positions 4 and 6. So styleable69Index1 and
     * styleable27Index4 reach the same value in different arrays even though the numbers differ.
     */
    public static int styleable69Index0 = 0;
    public static int styleable117Index19 = 19;
    public static int styleable120Index28 = 28;
    public static int styleable23Index3 = 3;
    public static int styleable26Index36 = 36;
    public static int styleable45Index16 = 16;
    public static int styleable69Index1 = 1;
    public static int styleable117Index20 = 20;
    public static int styleable120Index29 = 29;
    public static int styleable23Index4 = 4;
    public static int styleable26Index37 = 37;
    public static int styleable69Index2 = 2;
    /**
     * styleable104 has ten entries, and fields exist for every position from 0 through 9.
     */
    public static int styleable104Index0 = 0;
    public static int styleable117Index21 = 21;
    public static int styleable120Index30 = 30;
    public static int styleable23Index5 = 5;
    public static int styleable26Index39 = 39;
    public static int styleable46Index0 = 0;
    public static int styleable104Index1 = 1;
    public static int styleable117Index22 = 22;
    public static int styleable120Index31 = 31;
    public static int styleable23Index6 = 6;
    public static int styleable26Index40 = 40;
    /**
     * styleable70 has ten entries, positions 0 to 9. Fields cover 1 to 4 and 6 to 9, leaving
     * position 0 (16843277) and position 5 (2130969409) unnamed, so no styleable70Index0 or
     * styleable70Index5 exists.
     */
    public static int styleable70Index1 = 1;
    /**
     * styleable89 has eleven entries, all named by styleable89Index0 through styleable89Index10.
     */
    public static int styleable89Index0 = 0;
    public static int styleable104Index2 = 2;
    public static int styleable117Index23 = 23;
    public static int styleable120Index32 = 32;
    public static int styleable23Index7 = 7;
    public static int styleable26Index41 = 41;
    public static int styleable47Index0 = 0;
    public static int styleable70Index2 = 2;
    public static int styleable89Index1 = 1;
    public static int styleable104Index3 = 3;
    public static int styleable117Index24 = 24;
    public static int styleable120Index33 = 33;
    public static int styleable23Index8 = 8;
    public static int styleable47Index1 = 1;
    public static int styleable70Index3 = 3;
    public static int styleable89Index2 = 2;
    public static int styleable104Index4 = 4;
    public static int styleable117Index25 = 25;
    public static int styleable120Index34 = 34;
    public static int styleable23Index9 = 9;
    public static int styleable27Index0 = 0;
    public static int styleable70Index4 = 4;
    public static int styleable89Index3 = 3;
    public static int styleable104Index5 = 5;
    public static int styleable120Index35 = 35;
    public static int styleable23Index10 = 10;
    public static int styleable27Index1 = 1;
    public static int styleable70Index6 = 6;
    public static int styleable89Index4 = 4;
    public static int styleable104Index6 = 6;
    /**
     * styleable118 has 16 entries, positions 0 to 15. Fields cover positions 0 to 10, 12 and 14,
     * so positions 11, 13 and 15 have none. Reading styleable118 at styleable118Index12 returns
     * 2130969086.
     */
    public static int styleable118Index0 = 0;
    public static int styleable120Index36 = 36;
    public static int styleable23Index11 = 11;
    public static int styleable27Index2 = 2;
    public static int styleable70Index7 = 7;
    public static int styleable89Index5 = 5;
    public static int styleable104Index7 = 7;
    public static int styleable118Index1 = 1;
    public static int styleable120Index37 = 37;
    public static int styleable23Index12 = 12;
    public static int styleable27Index3 = 3;
    /**
     * styleable50 has three entries, all named by styleable50Index0 through styleable50Index2.
     */
    public static int styleable50Index0 = 0;
    public static int styleable70Index8 = 8;
    public static int styleable89Index6 = 6;
    public static int styleable104Index8 = 8;
    public static int styleable118Index2 = 2;
    public static int styleable120Index38 = 38;
    public static int styleable23Index13 = 13;
    public static int styleable27Index4 = 4;
    public static int styleable50Index1 = 1;
    public static int styleable70Index9 = 9;
    public static int styleable89Index7 = 7;
    public static int styleable104Index9 = 9;
    public static int styleable118Index3 = 3;
    public static int styleable120Index39 = 39;
    public static int styleable23Index14 = 14;
    public static int styleable27Index5 = 5;
    public static int styleable50Index2 = 2;
    public static int styleable89Index8 = 8;
    public static int styleable118Index4 = 4;
    public static int styleable120Index40 = 40;
    public static int styleable23Index15 = 15;
    public static int styleable27Index6 = 6;
    /**
     * styleable71 has ten entries, positions 0 to 9, all named. Its first four entries, 16843191
     * through 16843194, are also positions 1 to 4 of styleable68. So styleable71Index0 and
     * styleable68Index1 reach the same value, one position apart.
     */
    public static int styleable71Index0 = 0;
    public static int styleable89Index9 = 9;
    public static int styleable118Index5 = 5;
    public static int styleable120Index41 = 41;
    public static int styleable23Index16 = 16;
    public static int styleable71Index1 = 1;
    public static int styleable89Index10 = 10;
    public static int styleable118Index6 = 6;
    public static int styleable120Index42 = 42;
    public static int styleable71Index2 = 2;
    public static int styleable118Index7 = 7;
    public static int styleable120Index43 = 43;
    /**
     * styleable29 has two entries, both named.
     */
    public static int styleable29Index0 = 0;
    public static int styleable71Index3 = 3;
    /**
     * styleable108 has eight entries, positions 0 to 7, all named.
     */
    public static int styleable108Index0 = 0;
    public static int styleable118Index8 = 8;
    public static int styleable120Index44 = 44;
    public static int styleable29Index1 = 1;
    public static int styleable71Index4 = 4;
    public static int styleable91Index0 = 0;
    public static int styleable108Index1 = 1;
    public static int styleable118Index9 = 9;
    public static int styleable120Index45 = 45;
    /**
     * The styleable26 fields are scattered through the class and cover positions 0, 1 and 3
     * through 41, except 38. Positions 2 and 38, which hold 16842904 and 2130969556, have no named
     * field.
     */
    public static int styleable26Index0 = 0;
    public static int styleable71Index5 = 5;
    public static int styleable91Index1 = 1;
    public static int styleable108Index2 = 2;
    public static int styleable118Index10 = 10;
    public static int styleable120Index46 = 46;
    public static int styleable26Index1 = 1;
    /**
     * styleable30 has three entries, all named. Its second entry, 2130969323, is also the only
     * entry of styleable97, so styleable30Index1 and styleable97Index0 reach the same value.
     */
    public static int styleable30Index0 = 0;
    public static int styleable71Index6 = 6;
    public static int styleable91Index2 = 2;
    public static int styleable108Index3 = 3;
    public static int styleable118Index12 = 12;
    public static int styleable120Index47 = 47;
    /**
     * styleable11 has eight entries, positions 0 to 7, all named. Its position 0 holds 16842964,
     * the same value found at position 0 of styleable68, styleable91 and styleable128.
     */
    public static int styleable11Index0 = 0;
    public static int styleable26Index3 = 3;
    public static int styleable30Index1 = 1;
    public static int styleable71Index7 = 7;
    public static int styleable91Index3 = 3;
    public static int styleable108Index4 = 4;
    public static int styleable118Index14 = 14;
    public static int styleable120Index48 = 48;
    public static int styleable11Index1 = 1;
    public static int styleable26Index4 = 4;
    public static int styleable30Index2 = 2;
    public static int styleable71Index8 = 8;
    public static int styleable91Index4 = 4;
    public static int styleable108Index5 = 5;
    public static int styleable120Index49 = 49;
    public static int styleable11Index2 = 2;
    public static int styleable26Index5 = 5;
    public static int styleable71Index9 = 9;
    public static int styleable91Index5 = 5;
    public static int styleable108Index6 = 6;
    public static int styleable119Index0 = 0;
    public static int styleable120Index50 = 50;
    public static int styleable11Index3 = 3;
    public static int styleable26Index6 = 6;
    public static int styleable91Index6 = 6;
    public static int styleable108Index7 = 7;
    public static int styleable120Index51 = 51;
    public static int styleable11Index4 = 4;
    public static int styleable26Index7 = 7;
    public static int styleable91Index7 = 7;
    public static int styleable120Index0 = 0;
    public static int styleable120Index52 = 52;
    public static int styleable11Index5 = 5;
    public static int styleable26Index8 = 8;
    /**
     * styleable73 and styleable74 hold the same two values in the same order, but each initializer
     * creates its own array object. Writing into one therefore leaves the other unchanged, and
     * each array keeps its own Index0 and Index1 fields.
     */
    public static int styleable73Index0 = 0;
    public static int styleable91Index8 = 8;
    public static int styleable120Index1 = 1;
    public static int styleable120Index53 = 53;
    public static int styleable11Index6 = 6;
    public static int styleable26Index9 = 9;
    public static int styleable73Index1 = 1;
    public static int styleable91Index9 = 9;
    public static int styleable120Index2 = 2;
    public static int styleable120Index54 = 54;
    public static int styleable11Index7 = 7;
    public static int styleable26Index10 = 10;
    public static int styleable91Index10 = 10;
    public static int styleable120Index3 = 3;
    public static int styleable120Index57 = 57;
    public static int styleable26Index11 = 11;
    public static int styleable74Index0 = 0;
    public static int styleable91Index11 = 11;
    public static int styleable120Index4 = 4;
    public static int styleable120Index58 = 58;
    public static int styleable26Index12 = 12;
    public static int styleable74Index1 = 1;
    public static int styleable91Index12 = 12;
    public static int styleable120Index5 = 5;
    public static int styleable120Index59 = 59;
    /**
     * styleable13 has two entries, both named.
     */
    public static int styleable13Index0 = 0;
    public static int styleable26Index13 = 13;
    public static int styleable67Index0 = 0;
    public static int styleable91Index13 = 13;
    public static int styleable120Index6 = 6;
    public static int styleable120Index60 = 60;
    public static int styleable13Index1 = 1;
    public static int styleable26Index14 = 14;
    /**
     * styleable75 holds only 2130969553 and 2130969556. styleable75[styleable75Index0],
     * styleable23[styleable23Index16] and styleable26[styleable26Index37] all return 2130969553,
     * at positions 0, 16 and 37. A position is therefore tied to one array and cannot be carried
     * over to another.
     */
    public static int styleable75Index0 = 0;
    public static int styleable91Index14 = 14;
    public static int styleable120Index7 = 7;
    public static int styleable120Index61 = 61;
    public static int styleable26Index15 = 15;
    public static int styleable68Index0 = 0;
    public static int styleable75Index1 = 1;
    public static int styleable91Index15 = 15;
    public static int styleable120Index8 = 8;
    public static int styleable120Index62 = 62;
    public static int styleable26Index16 = 16;
    public static int styleable68Index1 = 1;
    public static int styleable91Index16 = 16;
    public static int styleable117Index0 = 0;
    public static int styleable120Index9 = 9;
    public static int styleable120Index63 = 63;
    public static int styleable26Index17 = 17;
    public static int styleable68Index2 = 2;
    public static int styleable76Index0 = 0;
    public static int styleable91Index17 = 17;
    public static int styleable117Index1 = 1;
    public static int styleable120Index10 = 10;
    public static int styleable120Index64 = 64;
    /**
     * The arrays are public static and not final, and their elements can be assigned through the
     * field. One shared array object backs every read, so an element written by one caller is seen
     * by all later readers. styleable1 has 29 entries and no index field in this class.
     */
    public static int[] styleable1 = {2130968653, 2130968660, 2130968661, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968947, 2130968974, 2130968975, 2130969001, 2130969107, 2130969115, 2130969123, 2130969124, 2130969128, 2130969148, 2130969168, 2130969298, 2130969403, 2130969477, 2130969498, 2130969499, 2130969655, 2130969659, 2130969778, 2130969790};
    /**
     * The single entry here, 16842931, is also the first entry of styleable40 and styleable62.
     */
    public static int[] styleable2 = {16842931};
    public static int[] styleable3 = {16843071};
    /**
     * styleable4 has length zero. It can be passed wherever an int array is expected, but any
     * indexed read throws ArrayIndexOutOfBoundsException, and no index field refers to it.
     */
    public static int[] styleable4 = new int[0];
    /**
     * styleable5 begins with the same two values as styleable1, 2130968653 and 2130968660, and
     * then diverges. It has no index fields here.
     */
    public static int[] styleable5 = {2130968653, 2130968660, 2130968846, 2130969107, 2130969659, 2130969790};
    public static int[] styleable6 = {2130969026, 2130969154};
    public static int[] styleable7 = {16842994, 2130968714, 2130968717, 2130969287, 2130969288, 2130969398, 2130969575, 2130969587};
    public static int[] styleable8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable9 = {16842960, 16843161};
    public static int[] styleable10 = {16843161, 16843849, 16843850, 16843851};
    public static int[] styleable11 = {16842964, 16843919, 16844096, 2130969001, 2130969027, 2130969277, 2130969278, 2130969649};
    public static int[] styleable12 = {2130969638, 2130969639, 2130969641, 2130969642};
    public static int[] styleable13 = {2130969273, 2130969274};
    public static int[] styleable14 = {16843033, 2130969611, 2130969776, 2130969777};
    public static int[] styleable15 = {16843074, 2130969771, 2130969772, 2130969773};
    public static int[] styleable16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleable17 = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968983, 2130968984, 2130968985, 2130968986, 2130968988, 2130968989, 2130968990, 2130968991, 2130969004, 2130969055, 2130969086, 2130969095, 2130969194, 2130969280, 2130969709, 2130969744};
    /**
     * styleable18 is among the longest arrays and has no index field in this class, so code that
     * wants one of its entries must supply its own position and keep it below the array's length.
     */
    public static int[] styleable18 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968644, 2130968688, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968719, 2130968720, 2130968794, 2130968803, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968868, 2130968869, 2130968876, 2130968918, 2130968965, 2130968970, 2130968971, 2130968976, 2130968978, 2130968993, 2130968994, 2130968997, 2130968998, 2130969000, 2130969123, 2130969142, 2130969283, 2130969284, 2130969285, 2130969286, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969432, 2130969433, 2130969434, 2130969476, 2130969478, 2130969507, 2130969509, 2130969510, 2130969511, 2130969541, 2130969546, 2130969548, 2130969549, 2130969598, 2130969599, 2130969673, 2130969720, 2130969722, 2130969723, 2130969724, 2130969726, 2130969727, 2130969728, 2130969729, 2130969738, 2130969739, 2130969795, 2130969796, 2130969797, 2130969798, 2130969835, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859};
    public static int[] styleable19 = {2130968654, 2130968664, 2130968666, 2130969126, 2130969331, 2130969410, 2130969834};
    public static int[] styleable20 = {16843065, 2130969112, 2130969149, 2130969359, 2130969567, 2130969569, 2130969806, 2130969809, 2130969811};
    public static int[] styleable21 = {2130968662, 2130969001, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969116, 2130969425, 2130969427, 2130969428};
    public static int[] styleable22 = {2130969163};
    public static int[] styleable23 = {16843039, 16843840, 2130968662, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130969102, 2130969425, 2130969427, 2130969428, 2130969431, 2130969553, 2130969556};
    public static int[] styleable24 = {2130968627};
    public static int[] styleable25 = {16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729, 2130968909, 2130968910, 2130968912, 2130968913, 2130968915};
    /**
     * styleable26 has 42 entries, positions 0 to 41, listed in ascending order. styleable26Index41
     * names the last entry, 2130969749, and position 37 holds 2130969553.
     */
    public static int[] styleable26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968797, 2130968798, 2130968801, 2130968802, 2130968804, 2130968805, 2130968806, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968819, 2130968820, 2130968821, 2130968823, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969016, 2130969114, 2130969129, 2130969134, 2130969524, 2130969553, 2130969556, 2130969571, 2130969740, 2130969749};
    public static int[] styleable27 = {2130968796, 2130968815, 2130968816, 2130968817, 2130969550, 2130969588, 2130969590};
    public static int[] styleable28 = {2130969150, 2130969152, 2130969153};
    public static int[] styleable29 = {2130968835, 2130968838};
    public static int[] styleable30 = {2130968836, 2130969323, 2130969551};
    public static int[] styleable31 = {2130968850, 2130968851, 2130968916, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969040, 2130969097, 2130969334, 2130969531, 2130969533, 2130969650, 2130969778, 2130969780, 2130969781, 2130969794};
    public static int[] styleable32 = {2130969203, 2130969204};
    public static int[] styleable33 = {16843173, 16843551, 16844359, 2130968628, 2130969189};
    public static int[] styleable34 = {16843015, 2130968712, 2130968721, 2130968722};
    /**
     * styleable35 and styleable38 share long runs of values, but styleable38 inserts 16843189 and
     * 16843190 at positions 13 and 14. As a result, 16843551 sits at position 13 in styleable35
     * but at 15 in styleable38, so a position taken from one array does not fit the other.
     */
    public static int[] styleable35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968670, 2130968671, 2130968672, 2130968789, 2130968898, 2130968899, 2130968982, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969264, 2130969276, 2130969392, 2130969393, 2130969445, 2130969465, 2130969474, 2130969501, 2130969502, 2130969503, 2130969814, 2130969816, 2130969818, 2130969840};
    public static int[] styleable36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968670, 2130968671, 2130968672, 2130968789, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968895, 2130968898, 2130968899, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969196, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969264, 2130969272, 2130969276};
    public static int[] styleable37 = {2130968901, 2130969470};
    /**
     * Beyond the insertion near its start, styleable38 also leaves out values that styleable35
     * carries, such as 2130969223 and 2130969246. Positions in the two arrays drift further apart
     * toward the end.
     */
    public static int[] styleable38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968670, 2130968671, 2130968672, 2130968789, 2130968894, 2130968898, 2130968899, 2130968963, 2130968982, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969264, 2130969276, 2130969392, 2130969393, 2130969445, 2130969465, 2130969474, 2130969503, 2130969816, 2130969818};
    public static int[] styleable39 = {2130969188, 2130969648};
    public static int[] styleable40 = {16842931, 2130969199, 2130969200, 2130969202, 2130969251, 2130969262, 2130969263};
    public static int[] styleable41 = {2130968642, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968948, 2130968949, 2130968950, 2130969356};
    public static int[] styleable42 = {2130968639, 2130968640, 2130968667, 2130968854, 2130968987, 2130969101, 2130969597, 2130969759};
    public static int[] styleable43 = {2130968849, 2130969001, 2130969036, 2130969114, 2130969571, 2130969585};
    /**
     * The two entries here are what styleable44Index0 and styleable44Index1 select.
     */
    public static int[] styleable44 = {2130968673, 2130968674};
    public static int[] styleable45 = {16842766, 2130968662, 2130968663, 2130968687, 2130969001, 2130969016, 2130969046, 2130969047, 2130969114, 2130969127, 2130969333, 2130969495, 2130969524, 2130969553, 2130969556, 2130969571, 2130969827};
    public static int[] styleable46 = {2130968673};
    public static int[] styleable47 = {2130969177, 2130969281};
    public static int[] styleable48 = {2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093};
    public static int[] styleable49 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969085, 2130969094, 2130969095, 2130969096, 2130969823};
    public static int[] styleable50 = {16843017, 16843264, 2130969098};
    public static int[] styleable51 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] styleable52 = {16843173, 16844052};
    public static int[] styleable53 = {2130968630, 2130968684, 2130968704, 2130968917, 2130968938, 2130969143, 2130969144, 2130969145, 2130969146, 2130969423, 2130969526, 2130969527, 2130969528, 2130969842};
    public static int[] styleable54 = {2130969425, 2130969427, 2130969428, 2130969431};
    public static int[] styleable55 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968940, 2130969100, 2130969392, 2130969394, 2130969814, 2130969816, 2130969818};
    public static int[] styleable56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968940, 2130969100, 2130969392, 2130969394, 2130969816, 2130969818, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848};
    public static int[] styleable57 = {2130968940, 2130968982, 2130969100, 2130969186, 2130969394, 2130969445, 2130969447, 2130969448, 2130969449, 2130969450, 2130969591, 2130969816};
    public static int[] styleable58 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968940, 2130969100, 2130969392, 2130969394, 2130969816, 2130969818, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847};
    public static int[] styleable59 = {2130969100, 2130969394, 2130969395, 2130969396, 2130969413, 2130969415, 2130969416, 2130969820, 2130969821, 2130969822, 2130969837, 2130969838, 2130969839};
    public static int[] styleable60 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968670, 2130968671, 2130968672, 2130968789, 2130968898, 2130968899, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969264, 2130969276, 2130969332, 2130969336, 2130969358, 2130969362};
    public static int[] styleable61 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968975, 2130968977, 2130969337, 2130969570};
    public static int[] styleable62 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleable63 = {2130969147, 2130969151};
    public static int[] styleable64 = {16843436, 16843437};
    public static int[] styleable65 = {2130968655, 2130968656, 2130968657, 2130968658};
    public static int[] styleable66 = {2130969300, 2130969301, 2130969302, 2130969303, 2130969304};
    /**
     * The single entry, 16843296, also appears at position 2 of styleable103.
     */
    public static int[] styleable67 = {16843296};
    /**
     * Positions 17 and 18 of this array hold 2130969553 and 2130969556. Those are the two
     * positions that lack styleable68 index fields.
     */
    public static int[] styleable68 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968926, 2130969001, 2130969128, 2130969130, 2130969131, 2130969132, 2130969135, 2130969136, 2130969524, 2130969553, 2130969556, 2130969651, 2130969652};
    public static int[] styleable69 = {2130968795, 2130969550, 2130969590};
    /**
     * Positions 0 and 5 of this array, 16843277 and 2130969409, are the ones without index fields.
     */
    public static int[] styleable70 = {16843277, 2130968951, 2130968952, 2130968953, 2130968954, 2130969409, 2130969508, 2130969864, 2130969865, 2130969866};
    public static int[] styleable71 = {16843191, 16843192, 16843193, 16843194, 2130969161, 2130969170, 2130969171, 2130969178, 2130969179, 2130969183};
    public static int[] styleable72 = {16843237, 2130968726, 2130968797, 2130968799, 2130968800, 2130968801, 2130969524, 2130969553, 2130969556, 2130969640, 2130969651, 2130969652};
    public static int[] styleable73 = {2130968721, 2130969828};
    public static int[] styleable74 = {2130968721, 2130969828};
    public static int[] styleable75 = {2130969553, 2130969556};
    public static int[] styleable76 = {16843958, 16844159, 2130969280};
    public static int[] styleable77 = {16842804, 16844159, 2130969280};
    public static int[] styleable78 = {2130968837, 2130969187};
    public static int[] styleable79 = {2130969402, 2130969656, 2130969779};
    public static int[] styleable80 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleable81 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968902, 2130969135, 2130969136, 2130969412, 2130969568, 2130969800};
    public static int[] styleable82 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969494, 2130969653};
    public static int[] styleable83 = {2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368};
    public static int[] styleable84 = {2130968632, 2130968633, 2130968982, 2130969391, 2130969393, 2130969445, 2130969501, 2130969502, 2130969503, 2130969816};
    public static int[] styleable85 = {2130969414, 2130969417};
    public static int[] styleable86 = {2130968637, 2130968939, 2130969196, 2130969369, 2130969392, 2130969572};
    public static int[] styleable87 = {2130968955, 2130969197};
    public static int[] styleable88 = {2130969706, 2130969707, 2130969708};
    public static int[] styleable89 = {2130968662, 2130969001, 2130969160, 2130969165, 2130969166, 2130969169, 2130969181, 2130969182, 2130969183, 2130969193, 2130969354};
    public static int[] styleable90 = {2130969106, 2130969355};
    /**
     * Positions 21 and 22 of this array hold 2130969553 and 2130969556 and have no index fields.
     */
    public static int[] styleable91 = {16842964, 16842973, 16843039, 2130969001, 2130969106, 2130969160, 2130969162, 2130969164, 2130969165, 2130969166, 2130969167, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969180, 2130969183, 2130969354, 2130969553, 2130969556};
    public static int[] styleable92 = {2130968834, 2130969704};
    public static int[] styleable93 = {2130968643, 2130968979, 2130968980, 2130968981, 2130969279, 2130969328, 2130969335, 2130969397, 2130969407, 2130969419, 2130969525, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969801, 2130969802, 2130969803};
    public static int[] styleable94 = {16843126, 16843465, 2130969422};
    public static int[] styleable95 = {2130969637};
    public static int[] styleable96 = {16842972, 16843551, 2130969239, 2130969392, 2130969840};
    public static int[] styleable97 = {2130969323};
    public static int[] styleable98 = {2130969360, 2130969833};
    public static int[] styleable99 = {2130969424, 2130969430};
    public static int[] styleable100 = {16842948, 16842987, 16842993, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969198, 2130969523, 2130969596, 2130969612};
    public static int[] styleable101 = {2130969156};
    public static int[] styleable102 = {2130968680};
    public static int[] styleable103 = {16842970, 16843039, 16843296, 16843364, 2130968839, 2130968891, 2130968956, 2130969103, 2130969137, 2130969195, 2130969504, 2130969505, 2130969539, 2130969540, 2130969654, 2130969663, 2130969841};
    public static int[] styleable104 = {2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931};
    public static int[] styleable105 = {2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130969553, 2130969556, 2130969651, 2130969652};
    public static int[] styleable106 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969104, 2130969105, 2130969190, 2130969192, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969768, 2130969769, 2130969770, 2130969774, 2130969806, 2130969807, 2130969808, 2130969810};
    public static int[] styleable107 = {2130969593, 2130969594, 2130969595};
    public static int[] styleable108 = {16843039, 2130968612, 2130968634, 2130968659, 2130968662, 2130968663, 2130969001, 2130969329};
    public static int[] styleable109 = {16842930, 16843126, 16843131, 16843362, 2130969477};
    public static int[] styleable110 = {16842960, 2130968900};
    /**
     * styleable111 repeats the six values of styleable8 in the same order, but as a separate
     * array. Neither array has index fields here.
     */
    public static int[] styleable111 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The single entry, 16843161, is also the last entry of styleable9 and the first entry of
     * styleable10.
     */
    public static int[] styleable112 = {16843161};
    public static int[] styleable113 = {2130968957};
    public static int[] styleable114 = {16843044, 16843045, 16843074, 2130969574, 2130969605, 2130969669, 2130969670, 2130969674, 2130969765, 2130969766, 2130969767, 2130969805, 2130969812, 2130969813};
    public static int[] styleable115 = {2130969828};
    public static int[] styleable116 = {16842754, 16842994, 16843087};
    /**
     * Positions 0 to 22 hold consecutive values from 2130969677 to 2130969699, and positions 23 to
     * 25 hold 2130969701 to 2130969703.
     */
    public static int[] styleable117 = {2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969701, 2130969702, 2130969703};
    public static int[] styleable118 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969086, 2130969095, 2130969709, 2130969744};
    public static int[] styleable119 = {2130969742};
    /**
     * The 65 entries here are indexed by styleable120Index0 through styleable120Index64, apart
     * from positions 55 and 56.
     */
    public static int[] styleable120 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969028, 2130969108, 2130969109, 2130969110, 2130969111, 2130969119, 2130969120, 2130969121, 2130969122, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969467, 2130969468, 2130969469, 2130969491, 2130969492, 2130969493, 2130969553, 2130969556, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969660, 2130969661, 2130969662};
    public static int[] styleable121 = {16842804, 2130969014, 2130969015};
    public static int[] styleable122 = {16842927, 16843072, 2130968713, 2130968847, 2130968848, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969298, 2130969299, 2130969330, 2130969354, 2130969400, 2130969401, 2130969477, 2130969655, 2130969657, 2130969658, 2130969778, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
    public static int[] styleable123 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
    public static int[] styleable124 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969814};
    public static int[] styleable125 = {16842960, 2130968650, 2130968896, 2130968897, 2130968996, 2130969197, 2130969389, 2130969445, 2130969613, 2130969815, 2130969817};
    public static int[] styleable126 = {2130968900, 2130969517, 2130969518, 2130969519, 2130969520};
    public static int[] styleable127 = {16842752, 16842970, 2130969426, 2130969429, 2130969757};
    public static int[] styleable128 = {16842964, 2130968662, 2130968663};
    /**
     * The single entry, 16842948, is also the first entry of styleable35, styleable36,
     * styleable38, styleable60 and styleable100.
     */
    public static int[] styleable129 = {16842948};
    /**
     * styleable130 has three entries and, like every array numbered from 122 up, no index field in
     * this class. The highest array number with index fields is 121.
     */
    public static int[] styleable130 = {16842960, 16842994, 16842995};
}
