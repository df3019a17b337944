package me.eXo8_.chess;

/**
 * Steps one square in any direction. notMove stays true until the king's first move or castling;
 * castling requires it on both king and rook.
 */
public class King extends Piece {
    public boolean notMove = true;
    public King(Type type, Color color, Square square, Board board){
        super(type, color, square, board);
    }
    @Override
    int[][] getMoves() {
        return new int[][] {
                {-1, -1}, {-1, 1}, {1, -1}, {1, 1},
                {0, 1}, {0, -1}, {-1, 0}, {1, 0}
        };
    }
    @Override
    public void moveTo(Square from, Square to) {
        super.moveTo(from, to);
        // Cleared only when the move was made, so this king can no longer castle.
        if (this.square == to) this.notMove = false;
    }
    @Override
    public void castleMove(Square from, Square to) {
        super.castleMove(from, to);
        this.notMove = false;
    }
}
