/*
 * Checks the move rules on a Board built by hand at 0 64 0, with the plug-in never enabled. put
 * makes a piece of the given type and registers it through setPiece. squares turns a move list
 * into "xy" strings, so results compare as sets. getAllMoves is checked for how far rays and pawns
 * reach, getPossibleMoves for moves that keep the king out of attack, and castling is driven
 * through board.castling with the king's and a rook's squares.
 */
package me.eXo8_.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chess rules on boards set up by hand.
 */
class RulesTest {

    private Board board;

    @BeforeEach
    void newBoard() {
        // Sets Bukkit's server, so getWorld finds a fresh "world" for each board.
        new StandInServer();
        BoardManager.boards.clear();
        board = new Board(new Location(Bukkit.getWorld("world"), 0, 64, 0));
    }

    private Piece put(Type type, Color color, int x, int y) {
        Square square = board.squares[x][y];
        Piece piece = switch (type) {
            case PAWN -> new Pawn(type, color, square, board);
            case KNIGHT -> new Knight(type, color, square, board);
            case BISHOP -> new Bishop(type, color, square, board);
            case ROOK -> new Rook(type, color, square, board);
            case QUEEN -> new Queen(type, color, square, board);
            case KING -> new King(type, color, square, board);
        };
        board.setPiece(piece, x, y);
        return piece;
    }

    /**
     * x then y as digits; coordinates 0 to 7 keep the pairs unambiguous, so 3,4 becomes "34".
     */
    private static Set<String> squares(java.util.List<Square> squares) {
        return squares.stream().map(square -> "" + square.x + square.y).collect(Collectors.toSet());
    }

    @Test
    void raysStopBeforeAnOwnPieceAndOnAnEnemyOne() {
        put(Type.PAWN, Color.WHITE, 3, 5);
        put(Type.PAWN, Color.WHITE, 1, 5);
        put(Type.PAWN, Color.BLACK, 5, 3);
        put(Type.PAWN, Color.BLACK, 5, 5);
        Set<String> straight = Set.of("34", "32", "31", "30", "43", "53", "23", "13", "03");
        Set<String> diagonal = Set.of("44", "55", "24", "42", "51", "60", "22", "11", "00");
        for (Type type : new Type[]{Type.ROOK, Type.BISHOP, Type.QUEEN}) {
            Piece piece = put(type, Color.WHITE, 3, 3);
            Set<String> expected = new java.util.HashSet<>();
            if (type != Type.BISHOP) expected.addAll(straight);
            if (type != Type.ROOK) expected.addAll(diagonal);
            assertEquals(expected, squares(piece.getAllMoves()), type.name());
        }
    }

    @Test
    void knightsJumpAndKingsStepOnlyOntoSafeSquares() {
        board.setupDefaultPieces();
        // From the start position, the b1 knight reaches a3 and c3; d2 holds its own pawn.
        assertEquals(Set.of("02", "22"), squares(board.squares[1][0].piece.getPossibleMoves()));
        newBoard();
        Piece king = put(Type.KING, Color.WHITE, 4, 3);
        // The black rook covers file 5, so 5,2, 5,3 and 5,4 drop out of the king's eight steps.
        put(Type.ROOK, Color.BLACK, 5, 7);
        assertEquals(Set.of("32", "33", "34", "42", "44"), squares(king.getPossibleMoves()));
    }

    @Test
    void pawnsStepTwiceOnlyFromTheStartRowAndTakeOnlyDiagonally() {
        Piece white = put(Type.PAWN, Color.WHITE, 4, 1);
        Piece black = put(Type.PAWN, Color.BLACK, 4, 6);
        Piece moved = put(Type.PAWN, Color.WHITE, 7, 2);
        Piece blocked = put(Type.PAWN, Color.WHITE, 1, 1);
        put(Type.KNIGHT, Color.BLACK, 1, 2);
        put(Type.KNIGHT, Color.BLACK, 5, 2);
        // The start-row pawn gets one or two steps plus the capture on 5,2; the empty 3,2 is no
        // move. Once 5,2 holds its own pawn the capture goes. The knight on 1,2 blocks both steps
        // of the pawn on 1,1, and the pawn on 7,2 may take only one step.
        assertEquals(Set.of("42", "43", "52"), squares(white.getAllMoves()));
        put(Type.PAWN, Color.WHITE, 5, 2);
        assertEquals(Set.of("42", "43"), squares(white.getAllMoves()));
        assertEquals(Set.of("45", "44"), squares(black.getAllMoves()));
        assertEquals(Set.of("73"), squares(moved.getAllMoves()));
        assertEquals(Set.of(), squares(blocked.getAllMoves()));
    }

    @Test
    void aMoveThatLeavesTheOwnKingAttackedIsRefused() {
        put(Type.KING, Color.WHITE, 4, 0);
        Piece rook = put(Type.ROOK, Color.WHITE, 4, 1);
        put(Type.ROOK, Color.BLACK, 4, 7);
        // The rook is pinned on file 4 by the black rook, so a sideways move is refused, but
        // taking the pinner along the file stays valid.
        rook.moveTo(rook.square, board.squares[3][1]);
        assertTrue(board.squares[4][1].piece == rook);
        assertTrue(rook.isMoveValid(board.squares[4][7]));
    }

    /**
     * Leaves the piece on its start square but counted as moved, which for a king clears notMove.
     */
    private void moveAndBack(int x) {
        Piece piece = board.squares[x][0].piece;
        piece.moveTo(board.squares[x][0], board.squares[x][1]);
        piece.moveTo(board.squares[x][1], board.squares[x][0]);
    }

    /**
     * Tries kingside and then queenside castling, and reports whether the king ended up off 4,0.
     */
    private boolean castles(Consumer<Board> setup) {
        newBoard();
        King king = (King) put(Type.KING, Color.WHITE, 4, 0);
        put(Type.ROOK, Color.WHITE, 7, 0);
        put(Type.ROOK, Color.WHITE, 0, 0);
        setup.accept(board);
        board.castling(board.squares[4][0], board.squares[7][0]);
        board.castling(board.squares[4][0], board.squares[0][0]);
        return king.square != board.squares[4][0];
    }

    @Test
    void castlingIsRefusedWhenMovedBlockedOrAttacked() {
        assertTrue(castles(b -> { }));
        assertTrue(castles(b -> {
            b.squares[4][0].piece.moveTo(b.squares[4][0], b.squares[4][2]);
            b.squares[7][0].piece.moveTo(b.squares[7][0], b.squares[6][1]);
            b.squares[0][0].piece.moveTo(b.squares[0][0], b.squares[1][1]);
        }));
        // A king that has moved and come back may not castle.
        assertFalse(castles(b -> moveAndBack(4)));
        assertFalse(castles(b -> {
            moveAndBack(7);
            moveAndBack(0);
        }));
        // Pieces between king and rooks block both sides.
        assertFalse(castles(b -> {
            put(Type.BISHOP, Color.WHITE, 5, 0);
            put(Type.KNIGHT, Color.WHITE, 1, 0);
        }));
        // Black rooks attack 5,0 and 3,0, the squares the king would cross; on 4,7 a rook puts the
        // king in check.
        assertFalse(castles(b -> {
            put(Type.ROOK, Color.BLACK, 5, 7);
            put(Type.ROOK, Color.BLACK, 3, 7);
        }));
        assertFalse(castles(b -> put(Type.ROOK, Color.BLACK, 4, 7)));
    }

    @Test
    void colorParseTurnsHexAndAmpersandCodes() {
        // Each hex digit gets its own § after §x; "& c", the unknown code "&z" and the five-digit
        // "#12345" stay unchanged.
        assertEquals("§x§7§0§5§5§2§dChess board", me.eXo8_.chess.misc.Color.parse("#70552dChess board"));
        assertEquals("§fA§lB & c &z #12345", me.eXo8_.chess.misc.Color.parse("&fA&lB & c &z #12345"));
    }
}
