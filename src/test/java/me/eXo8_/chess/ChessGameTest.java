package me.eXo8_.chess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import me.eXo8_.chess.gui.Gui;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in as the stand-in server loads it: enable, then typed player actions.
 */
class ChessGameTest {

    /**
     * Kept so restore can give System.out back its real console after enable has redirected it.
     */
    private static final PrintStream CONSOLE = System.out;
    /**
     * The nine crafting slots row by row, with "-" for an empty one; the leading space lets it
     * follow "craft alice".
     */
    private static final String CRAFT = " - BLACK_CARPET WHITE_CARPET WHITE_CARPET OAK_PLANKS BLACK_CARPET BLACK_CARPET WHITE_CARPET -";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private Board board;

    @BeforeEach
    void enable() throws Exception {
        // The save-and-reload test leaves this file behind, and enable would otherwise rebuild the
        // boards saved in it.
        new File("boards.json").delete();
        // enable loads the plug-in through the test's own class loader, so these static maps
        // outlive each test and are emptied by hand.
        BoardManager.boards.clear();
        Gui.playerGameData.clear();
        // Redirected before enable, because the first test reads the resource pack lines that
        // enable prints straight from out.
        System.setOut(new PrintStream(out, true));
        server = new StandInServer();
        // alice joins before enable and bob after, so the pack offer is checked for a player
        // already online and for one joining later.
        server.act("join alice");
        server.enable(getClass().getClassLoader());
        server.act("join bob");
    }

    @AfterEach
    void restore() {
        System.setOut(CONSOLE);
    }

    private String act(String... lines) {
        out.reset();
        for (String line : lines) server.act(line);
        return out.toString();
    }

    private Player player(String name) {
        return (Player) Bukkit.getOfflinePlayer(name);
    }

    /**
     * Crafts the item into alice's hand and uses it on 0 64 0; enable emptied the boards map, so
     * the only board in it is this one.
     */
    private void place() {
        act("craft alice" + CRAFT, "use alice 0 64 0");
        board = BoardManager.boards.values().iterator().next();
    }

    private String at(int x, int y) {
        Location at = board.squares[x][y].location;
        return " " + at.getX() + " " + at.getY() + " " + at.getZ();
    }

    private String click(String player, int x, int y) {
        return act("click " + player + at(x, y));
    }

    private void move(String player, int fromX, int fromY, int toX, int toY) {
        click(player, fromX, fromY);
        click(player, toX, toY);
    }

    /**
     * As firstClicksSetUpThePiecesAndSeatThePlayers shows, the first click sets up the 32 pieces,
     * alice's second click seats her as white and bob's click seats him as black; square 0,0 is
     * only something to click.
     */
    private void start() {
        place();
        click("alice", 0, 0);
        click("alice", 0, 0);
        click("bob", 0, 0);
    }

    /**
     * Kills each model and empties its square so a test can build its own position; the game's
     * turn and seats are left as they are.
     */
    private void clearPieces() {
        for (Piece piece : board.getAllPieces()) {
            piece.model.remove();
            piece.square.piece = null;
        }
    }

    private Piece put(Piece piece) {
        board.setPiece(piece, piece.square.x, piece.square.y);
        return piece;
    }

    /**
     * Null when the model does not glow, else the colour of the scoreboard team that holds its
     * UUID, as Highlight sets it.
     */
    private ChatColor glow(Piece piece) {
        if (!piece.model.isGlowing()) return null;
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(piece.model.getUniqueId().toString());
        return team.getColor();
    }

    private int entities() {
        return Bukkit.getWorld("world").getEntities().size();
    }

    @Test
    void enableRegistersRecipeAndListenerAndOffersThePack() {
        assertTrue(out.toString().contains("[alice] resource pack " + ChessGame.URL));
        assertTrue(out.toString().contains("[bob] resource pack " + ChessGame.URL));
        assertNotNull(Bukkit.getServer().getRecipe(new NamespacedKey("chess", "chess_board_craft")));
    }

    @Test
    void craftingGivesTheBoardItem() {
        act("craft alice" + CRAFT);
        ItemStack item = player("alice").getInventory().getItemInMainHand();
        assertEquals("§x§7§0§5§5§2§dChess board", item.getItemMeta().getItemName());
        assertEquals(1, item.getItemMeta().getCustomModelData());
        assertTrue(item.getPersistentDataContainer().has(Keys.BOARD_ITEM));
    }

    @Test
    void usingTheItemPlacesOneBoard() {
        place();
        assertEquals(65, entities());
        assertEquals(0, player("alice").getInventory().getItemInMainHand().getAmount());
        // A second item used on the same spot places no board: the entity count stays the same and
        // the item remains in hand.
        act("craft alice" + CRAFT, "use alice 0 64 0");
        assertEquals(65, entities());
        assertEquals(1, player("alice").getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void firstClicksSetUpThePiecesAndSeatThePlayers() {
        place();
        click("alice", 0, 0);
        assertEquals(32, board.getAllPieces().size());
        assertEquals("[alice] §x§f§5§f§0§d§7You're playing for white!\n", click("alice", 0, 0));
        assertEquals("[bob] §x§4§8§3§f§4§aYou play for the blacks!\n", click("bob", 0, 0));
        assertSame(player("bob"), board.game.black);
    }

    @Test
    void onlyThePlayerToMoveMovesAndACaptureRemovesTheModel() {
        start();
        // Bob moves out of turn and alice tries a three-square pawn step; both moves are refused,
        // so the two pawns stay put.
        move("bob", 4, 6, 4, 4);
        move("alice", 4, 1, 4, 4);
        assertTrue(board.squares[4][6].piece instanceof Pawn);
        assertTrue(board.squares[4][1].piece instanceof Pawn);
        move("alice", 4, 1, 4, 3);
        move("bob", 3, 6, 3, 4);
        Piece taken = board.squares[3][4].piece;
        // Hitting the white pawn on 4,3 and then the black one on 3,4 makes the diagonal capture,
        // kills the taken model and passes the turn.
        act("hit alice" + at(4, 3), "hit alice" + at(3, 4));
        assertEquals(Color.WHITE, board.squares[3][4].piece.color);
        assertTrue(taken.model.isDead());
        assertFalse(board.game.isWhiteTurn);
    }

    @Test
    void castlingMovesKingAndRook() {
        start();
        // e4 e5, Nf3 Nc6 and Bc4 Bc5 clear f1 and g1; clicking the king and then the h-rook
        // castles kingside.
        move("alice", 4, 1, 4, 3);
        move("bob", 4, 6, 4, 4);
        move("alice", 6, 0, 5, 2);
        move("bob", 1, 7, 2, 5);
        move("alice", 5, 0, 2, 3);
        move("bob", 5, 7, 2, 4);
        move("alice", 4, 0, 7, 0);
        assertTrue(board.squares[6][0].piece instanceof King);
        assertTrue(board.squares[5][0].piece instanceof Rook);
        assertFalse(board.game.isWhiteTurn);
    }

    @Test
    void promotionGivesThePieceOfTheClickedBlock() {
        start();
        Object[][] blocks = {{1, Type.QUEEN}, {25, Type.ROOK}, {39, Type.BISHOP}, {50, Type.KNIGHT}};
        for (Object[] block : blocks) {
            // Each round rebuilds the position: two kings and a white pawn one step from the last
            // rank. The turn is set back because the previous round's promotion passed it to
            // black.
            clearPieces();
            board.game.isWhiteTurn = true;
            put(new King(Type.KING, Color.WHITE, board.squares[4][0], board));
            put(new King(Type.KING, Color.BLACK, board.squares[7][7], board));
            put(new Pawn(Type.PAWN, Color.WHITE, board.squares[0][6], board));
            click("alice", 0, 6);
            assertTrue(click("alice", 0, 7).contains("[alice] opens \"§f" + Gui.passedPawnGuiTitle + "\" (54 slots)"));
            // Closing the promotion window opens it again, so it cannot be dismissed without a
            // choice.
            assertTrue(act("close alice").contains("[alice] opens"));
            act("slot alice 53", "slot alice 4", "slot alice 64");
            assertTrue(board.squares[0][7].piece instanceof Pawn);
            // The chosen slot prints the type's name, replaces the pawn with that type and passes
            // the turn.
            assertEquals("[alice] " + block[1] + "\n", act("slot alice " + block[0]));
            assertEquals(block[1], board.squares[0][7].piece.type);
            assertFalse(board.game.isWhiteTurn);
        }
    }

    @Test
    void checkGlowsRedAndMateDarkRedAndEndsTheGame() {
        start();
        // e4 f6 Qh5 checks the black king along h5-e8 and g6 blocks it. After Qd1 g5, Qh5 is mate.
        move("alice", 4, 1, 4, 3);
        move("bob", 5, 6, 5, 5);
        move("alice", 3, 0, 7, 4);
        King blackKing = board.findKing(Color.BLACK);
        assertEquals(ChatColor.RED, glow(blackKing));
        move("bob", 6, 6, 6, 5);
        assertNull(glow(blackKing));
        move("alice", 7, 4, 3, 0);
        move("bob", 6, 5, 6, 4);
        move("alice", 3, 0, 7, 4);
        assertEquals(ChatColor.DARK_RED, glow(blackKing));
        assertTrue(board.game.isGameOver);
    }

    @Test
    void stalemateGlowsBothKingsYellowAndEndsTheGame() {
        start();
        clearPieces();
        // Black king a8, white king b6 and a queen going to c7 leave black no legal move while not
        // in check.
        Piece blackKing = put(new King(Type.KING, Color.BLACK, board.squares[0][7], board));
        Piece whiteKing = put(new King(Type.KING, Color.WHITE, board.squares[1][5], board));
        put(new Queen(Type.QUEEN, Color.WHITE, board.squares[2][4], board));
        move("alice", 2, 4, 2, 6);
        assertEquals(ChatColor.YELLOW, glow(blackKing));
        assertEquals(ChatColor.YELLOW, glow(whiteKing));
        assertTrue(board.game.isGameOver);
    }

    @Test
    void anEndedGameIsResetByAClickAndTakenBackByASneakingClick() {
        start();
        move("alice", 4, 1, 4, 3);
        board.game.isGameOver = true;
        // On an ended game a plain click, here bob's, puts all pieces back on their start squares
        // and frees the seats.
        click("bob", 0, 0);
        assertEquals(32, board.getAllPieces().size());
        assertTrue(board.squares[4][1].piece instanceof Pawn);
        assertNull(board.game.white);
        board.game.isGameOver = true;
        act("sneak alice on");
        click("alice", 0, 0);
        assertEquals(0, entities());
        assertTrue(player("alice").getInventory().getItemInMainHand().getPersistentDataContainer().has(Keys.BOARD_ITEM));
        assertFalse(BoardManager.isExists(board.ID));
    }

    @Test
    void disableSavesTheBoardsAndEnableRebuildsThem() throws Exception {
        start();
        move("alice", 4, 1, 4, 3);
        // Disabling writes boards.json and removes every entity; enable then rebuilds the board
        // from that file, with its position, turn and seats.
        server.disable();
        assertTrue(new File("boards.json").exists());
        assertEquals(0, entities());
        BoardManager.boards.clear();
        server.enable(getClass().getClassLoader());
        board = BoardManager.boards.values().iterator().next();
        assertEquals(32, board.getAllPieces().size());
        assertTrue(board.squares[4][3].piece instanceof Pawn);
        assertFalse(board.game.isWhiteTurn);
        assertFalse(board.game.isGameOver);
        assertSame(player("alice"), board.game.white);
        assertEquals(97, entities());
    }
}
