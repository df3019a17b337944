package me.eXo8_.chess;

/**
 * Jumps in an L over any piece; the base getAllMoves applies each offset once.
 */
public class Knight extends Piece {

    public Knight(Type type, Color color, Square square, Board board){
        super(type, color, square, board);
    }

    @Override
    int[][] getMoves() {
        return new int[][] {
                {-2, -1}, {-2, 1}, {2, -1}, {2, 1},
                {-1, -2}, {-1, 2}, {1, -2}, {1, 2}
        };
    }
}
