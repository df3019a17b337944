/*
 * Rook moves slide along the four straight directions, stopping at the edge or the first piece,
 * and an enemy square is kept. notMove records whether the rook may still castle, and both ways of
 * moving clear it.
 */
package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

public class Rook extends Piece {
    /**
     * Starts true and is read by GameHandler's castling test together with the king's own flag.
     */
    public boolean notMove = true;
    public Rook(Type type, Color color, Square square, Board board){
        super(type, color, square, board);
    }
    @Override
    int[][] getMoves() {
        return new int[][]{
                {0, 1}, {0, -1}, {-1, 0}, {1, 0}
        };
    }
    @Override
    public List<Square> getAllMoves() {
        List<Square> result = new ArrayList<>();
        int currentX = this.square.x;
        int currentY = this.square.y;

        for (int[] move : getMoves()) {
            int targetX = currentX;
            int targetY = currentY;

            while (true) {
                targetX += move[0];
                targetY += move[1];

                if (board.isValidSquare(targetX, targetY)) {
                    Square targetSquare = board.squares[targetX][targetY];

                    if (targetSquare.isOccupied() && targetSquare.piece.color != this.color) {
                        result.add(targetSquare);
                        break;
                    }
                    if (targetSquare.isOccupied() && targetSquare.piece.color == this.color) {
                        break;
                    }
                    result.add(targetSquare);
                } else {
                    break;
                }
            }
        }
        return result;
    }
    @Override
    public void moveTo(Square from, Square to) {
        super.moveTo(from, to);
        // Cleared only when the move was made, so this rook can no longer castle.
        if (this.square == to) this.notMove = false;
    }
    @Override
    public void castleMove(Square from, Square to) {
        super.castleMove(from, to);
        // Set unconditionally, since castleMove always relocates the piece.
        this.notMove = false;
    }
}
