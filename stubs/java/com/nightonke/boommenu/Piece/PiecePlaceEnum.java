// Stand-in for BoomMenu's PiecePlaceEnum: how many buttons the menu holds.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    HAM_1(1), HAM_2(2), HAM_3(3), HAM_4(4), HAM_5(5), HAM_6(6),
    DOT_1(1), DOT_2_1(2), DOT_3_4(3), DOT_4_2(4), DOT_5_3(5), DOT_6_5(6), DOT_7_3(7), DOT_8_1(8), DOT_9_1(9);

    private final int count;

    PiecePlaceEnum(int count) {
        this.count = count;
    }

    /** The number of buttons. */
    public int pieceNumber() {
        return count;
    }
}
