/*
 * Holds a fixed table of symbol sizes. Each entry pairs an outer width and height and a
 * data-region width and height with an error-correction layout. A layout has one error-correction
 * codeword count shared by every block, plus one or two groups of identical blocks. The
 * constructor sums these into totalCodewords, and toString prints just the version number.
 * VERSIONS lists versions 1 to 30 in order, so VERSIONS[v - 1] holds version v.
 */
package tables;

public final class VersionSpec {

    public final int version;
    public final int width;
    public final int height;
    /**
     * These are stored as given, not derived from width and height: version 10 is 32 wide but has
     * dataWidth 14.
     */
    public final int dataWidth;
    public final int dataHeight;
    public final EccLayout ecLayout;
    /**
     * Counts the data and error-correction codewords of all blocks. It is set once, in the
     * constructor.
     */
    public final int totalCodewords;

    public VersionSpec(int version, int width, int height, int dataWidth, int dataHeight, EccLayout ecLayout) {
        this.version = version;
        this.width = width;
        this.height = height;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.ecLayout = ecLayout;
        {
            // every block of a group holds its data codewords plus the shared error-correction count
            int ecPerBlock = ecLayout.ecCodewordsPerBlock;
            // ecLayout and its groups array must be non-null, since the sum reads both here.
            BlockGroup[] groups = ecLayout.groups;
            int total = 0;
            for (BlockGroup group : groups) {
                int count = group.count;
                // For example, version 1 gives (5 + 3) * 1 = 8 and version 15 gives (42 + 102) * 2
                // = 288. Version 24 gives (62 + 156) * 8 + (62 + 155) * 2 = 1744 + 434 = 2178.
                total += (ecPerBlock + group.dataCodewords) * count;
            }
            totalCodewords = total;
        }
    }

    /**
     * Returns only the version number, for example "12".
     */
    @Override public String toString() {
        return String.valueOf(version);
    }

    /**
     * Stands for count blocks, each carrying dataCodewords data codewords.
     */
    public static final class BlockGroup {
        public final int count;
        public final int dataCodewords;

        public BlockGroup(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    public static final class EccLayout {
        public final int ecCodewordsPerBlock;
        public final BlockGroup[] groups;

        /**
         * There are one-group and two-group forms. The groups array is built here, so it holds
         * exactly one or two entries.
         */
        public EccLayout(int ecCodewordsPerBlock, BlockGroup block) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.groups = new BlockGroup[]{block};
        }

        public EccLayout(int ecCodewordsPerBlock, BlockGroup block1, BlockGroup block2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.groups = new BlockGroup[]{block1, block2};
        }
    }

    /**
     * Versions 1 to 24 are square, and versions 25 to 30 have a width smaller than their height.
     * Only version 24 uses two block groups: 8 blocks of 156 data codewords and 2 of 155.
     */
    public static final VersionSpec[] VERSIONS = {
            new VersionSpec(1, 10, 10, 8, 8,
                    new EccLayout(5, new BlockGroup(1, 3))),
            new VersionSpec(2, 12, 12, 10, 10,
                    new EccLayout(7, new BlockGroup(1, 5))),
            new VersionSpec(3, 14, 14, 12, 12,
                    new EccLayout(10, new BlockGroup(1, 8))),
            new VersionSpec(4, 16, 16, 14, 14,
                    new EccLayout(12, new BlockGroup(1, 12))),
            new VersionSpec(5, 18, 18, 16, 16,
                    new EccLayout(14, new BlockGroup(1, 18))),
            new VersionSpec(6, 20, 20, 18, 18,
                    new EccLayout(18, new BlockGroup(1, 22))),
            new VersionSpec(7, 22, 22, 20, 20,
                    new EccLayout(20, new BlockGroup(1, 30))),
            new VersionSpec(8, 24, 24, 22, 22,
                    new EccLayout(24, new BlockGroup(1, 36))),
            new VersionSpec(9, 26, 26, 24, 24,
                    new EccLayout(28, new BlockGroup(1, 44))),
            new VersionSpec(10, 32, 32, 14, 14,
                    new EccLayout(36, new BlockGroup(1, 62))),
            new VersionSpec(11, 36, 36, 16, 16,
                    new EccLayout(42, new BlockGroup(1, 86))),
            new VersionSpec(12, 40, 40, 18, 18,
                    new EccLayout(48, new BlockGroup(1, 114))),
            new VersionSpec(13, 44, 44, 20, 20,
                    new EccLayout(56, new BlockGroup(1, 144))),
            new VersionSpec(14, 48, 48, 22, 22,
                    new EccLayout(68, new BlockGroup(1, 174))),
            new VersionSpec(15, 52, 52, 24, 24,
                    new EccLayout(42, new BlockGroup(2, 102))),
            new VersionSpec(16, 64, 64, 14, 14,
                    new EccLayout(56, new BlockGroup(2, 140))),
            new VersionSpec(17, 72, 72, 16, 16,
                    new EccLayout(36, new BlockGroup(4, 92))),
            new VersionSpec(18, 80, 80, 18, 18,
                    new EccLayout(48, new BlockGroup(4, 114))),
            new VersionSpec(19, 88, 88, 20, 20,
                    new EccLayout(56, new BlockGroup(4, 144))),
            new VersionSpec(20, 96, 96, 22, 22,
                    new EccLayout(68, new BlockGroup(4, 174))),
            new VersionSpec(21, 104, 104, 24, 24,
                    new EccLayout(56, new BlockGroup(6, 136))),
            new VersionSpec(22, 120, 120, 18, 18,
                    new EccLayout(68, new BlockGroup(6, 175))),
            new VersionSpec(23, 132, 132, 20, 20,
                    new EccLayout(62, new BlockGroup(8, 163))),
            new VersionSpec(24, 144, 144, 22, 22,
                    new EccLayout(62, new BlockGroup(8, 156), new BlockGroup(2, 155))),
            new VersionSpec(25, 8, 18, 6, 16,
                    new EccLayout(7, new BlockGroup(1, 5))),
            new VersionSpec(26, 8, 32, 6, 14,
                    new EccLayout(11, new BlockGroup(1, 10))),
            new VersionSpec(27, 12, 26, 10, 24,
                    new EccLayout(14, new BlockGroup(1, 16))),
            new VersionSpec(28, 12, 36, 10, 16,
                    new EccLayout(18, new BlockGroup(1, 22))),
            new VersionSpec(29, 16, 36, 14, 16,
                    new EccLayout(24, new BlockGroup(1, 32))),
            new VersionSpec(30, 16, 48, 14, 22,
                    new EccLayout(28, new BlockGroup(1, 49))),
    };
}
