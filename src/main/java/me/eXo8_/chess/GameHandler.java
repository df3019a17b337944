/*
 * Routes player actions into the chess boards: placing a board, seating players, selecting and
 * moving pieces, castling, and choosing the piece a pawn promotes to. A block click with an item
 * tagged BOARD_ITEM builds a new Board there. A right-click or hit on a square's Interaction
 * hitbox is resolved to its board through the BOARD_ID tag and handled by handleGameLogic. When a
 * pawn reaches the last rank, a menu opens, and Gui.playerGameData links the player to the board
 * and square waiting for a promotion. handleGuiLogic then replaces the pawn and clears that link.
 */
package me.eXo8_.chess;

import me.eXo8_.chess.gui.Gui;
import me.eXo8_.chess.misc.Highlight;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class GameHandler implements Listener {

    private ChessGame plugin;

    /**
     * Registers itself with the plugin manager, so the handlers below receive events as soon as
     * the object is constructed.
     */
    public GameHandler(ChessGame plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }
    @EventHandler
    void onInteract(PlayerInteractEvent e) {
        // Needs both a held item and a clicked block; a click into the air has no clicked block.
        if (e.getItem() == null || e.getClickedBlock() == null) return;
        if (!e.getItem().getPersistentDataContainer().has(Keys.BOARD_ITEM)) return;
        Block block = e.getClickedBlock();
        // A fresh Board is anchored at the clicked block's location, and placing it is left to
        // Board.place with the clicking player.
        Board board = new Board(block.getLocation());
        board.place(e.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Only players who don't already report a resource pack are sent one.
        if (!e.getPlayer().hasResourcePack()) {
            e.getPlayer().setResourcePack(ChessGame.URL);
        }
    }
    @EventHandler
    public void onEntityClick(PlayerInteractEntityEvent e) {
        // Right-clicks and melee hits on a square share the same game logic, so either mouse
        // button plays.
        handleGameLogic(e.getRightClicked(), e.getPlayer());
    }
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        // Only direct hits by a player count; other damage sources are ignored.
        if (!(e.getDamager() instanceof Player player)) return;
        handleGameLogic(e.getEntity(), player);
    }
    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!e.getView().getTitle().contains(Gui.passedPawnGuiTitle)) return;
        // A close caused by the plugin, such as the one after a piece is chosen, is allowed. Any
        // other close reopens the menu so the promotion cannot be skipped.
        if (e.getReason() == InventoryCloseEvent.Reason.PLUGIN) return;
        Player player = (Player)e.getPlayer();
        Gui.GuiData guiData = Gui.playerGameData.get(player);
        // A null entry means no promotion is pending, because handleGuiLogic stores null once a
        // piece is chosen.
        if (guiData == null) return;
        // The menu is reopened one tick later rather than while the close event is still being
        // processed.
        new BukkitRunnable(){
            public void run() {
                Gui.openPassedPawnGUI(player, guiData.getBoard(), guiData.getSquare());
            }
        }.runTaskLater(this.plugin, 1L);
    }
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!e.getView().getTitle().contains(Gui.passedPawnGuiTitle)) return;
        // Every click in this menu is cancelled, so its items can't be moved or taken.
        e.setCancelled(true);
        Player player = (Player) e.getWhoClicked();
        Gui.GuiData guiData = Gui.playerGameData.get(player);
        if (guiData == null) return;
        // The menu is read as four 3x3 blocks in a 9-wide grid: top-left is queen, top-right rook,
        // bottom-left bishop, bottom-right knight. For example, slot 10 (row 1, column 1) picks
        // the queen. Other slots, and the player's own inventory below the menu, do nothing.
        int clickedSlot = e.getRawSlot();
        if (isSlotInArray(clickedSlot, new int[]{1, 2, 3, 10, 11, 12, 19, 20, 21})){
            handleGuiLogic(player, guiData, Type.QUEEN);
        } else if (isSlotInArray(clickedSlot, new int[]{5, 6, 7, 14, 15, 16, 23, 24, 25})) {
            handleGuiLogic(player, guiData, Type.ROOK);
        } else if (isSlotInArray(clickedSlot, new int[]{28, 29, 30, 37, 38, 39, 46, 47, 48})) {
            handleGuiLogic(player, guiData, Type.BISHOP);
        } else if (isSlotInArray(clickedSlot, new int[]{32, 33, 34, 41, 42, 43, 50, 51, 52})) {
            handleGuiLogic(player, guiData, Type.KNIGHT);
        }
    }

    /**
     * Linear scan over a nine-slot block; returns false for slots outside all four blocks.
     */
    private boolean isSlotInArray(int slot, int[] slots){
        for(int s : slots){
            if(s == slot) return true;
        }
        return false;
    }

    /**
     * The pawn already stands on the promotion square, so its display model is removed first and a
     * new piece, which spawns its own model, takes its place. The pawn branch in handleGameLogic
     * skipped updateGameState; it runs here only once the new piece is on the square.
     */
    private void handleGuiLogic(Player player, Gui.GuiData guiData, Type type){
        Piece piece = null;
        if (guiData.getSquare().piece != null && guiData.getSquare().piece.model != null) {
            guiData.getSquare().piece.model.remove();
        }
        switch (type){
            case QUEEN -> piece = new Queen(type, guiData.getBoard().game.getCurrentColor(), guiData.getSquare(), guiData.getBoard());
            case ROOK -> piece = new Rook(type, guiData.getBoard().game.getCurrentColor(), guiData.getSquare(), guiData.getBoard());
            case BISHOP -> piece = new Bishop(type, guiData.getBoard().game.getCurrentColor(), guiData.getSquare(), guiData.getBoard());
            case KNIGHT -> piece = new Knight(type, guiData.getBoard().game.getCurrentColor(), guiData.getSquare(), guiData.getBoard());
        }
        // piece stays null only for a type outside the four cases, which onClick never passes.
        if (piece != null){
            guiData.getSquare().piece = piece;
            guiData.getBoard().game.updateGameState();
            // Storing null makes the close below, and any later close of this menu, skip
            // reopening.
            Gui.playerGameData.put(player, null);
            player.closeInventory();
        }
        player.sendMessage(type.name());
    }

    private void handleGameLogic(Entity entity, Player player){
        // Only Interaction entities that carry the SQUARE tag and a BOARD_ID known to BoardManager
        // are treated as board clicks.
        if (!(entity instanceof Interaction)) return;
        PersistentDataContainer pdc = entity.getPersistentDataContainer();
        if (!pdc.has(Keys.SQUARE, PersistentDataType.STRING)) return;

        String boardID = pdc.get(Keys.BOARD_ID, PersistentDataType.STRING);
        if (boardID == null) return;

        Board board = BoardManager.getBoardByID(boardID);
        if (board == null) return;

        Game game = board.game;

        // After a game ends, a sneaking click picks the board up and a plain click resets it; the
        // sneak check must come first or reset would always win.
        if (player.isSneaking() && game.isGameOver) {
            board.take(player);
            return;
        }

        if (game.isGameOver) {
            board.reset();
            return;
        }
        // The first click on a board with an empty white seat claims white and the next claims
        // black; these seating clicks never make a move.
        if (game.white == null) {
            game.white = player;
            player.sendMessage(me.eXo8_.chess.misc.Color.parse("#f5f0d7You're playing for white!"));
            return;
        }
        if (game.black == null) {
            game.black = player;
            player.sendMessage(me.eXo8_.chess.misc.Color.parse("#483f4aYou play for the blacks!"));
            return;
        }
        if (!game.isGameOver) {
            // Clicks from anyone other than the player whose turn it is are ignored.
            if (game.isWhiteTurn && !player.equals(game.white)) return;
            if (!game.isWhiteTurn && !player.equals(game.black)) return;
        }

        Square clickedSquare = board.getSquareFromEntity(entity);
        if (clickedSquare == null) return;
        Piece clickedSquarePiece = clickedSquare.piece;
        Piece selectedPiece = game.selectedPiece;

        // A legal pawn move onto the last rank moves the pawn and opens the promotion menu for the
        // current player; the turn state is updated later, in handleGuiLogic.
        if (selectedPiece instanceof Pawn pawn && pawn.isLastSquare(clickedSquare) && pawn.isMoveValid(clickedSquare)) {
            selectedPiece.moveTo(selectedPiece.square, clickedSquare);
            Gui.openPassedPawnGUI(board.game.getCurrentPlayer(), board, clickedSquare);
            return;
        }

        // Castling is entered by selecting the king and then clicking its own unmoved rook. It
        // must be tested before the same-colour branch below, which would otherwise just reselect
        // the rook.
        if (selectedPiece instanceof King king && clickedSquarePiece instanceof Rook rook &&
                king.notMove && rook.notMove &&
                board.isPathClearForCastling(selectedPiece.square, clickedSquare) &&
                !board.isAttackedKingCastlingSquare(selectedPiece.square, clickedSquare)) {
            board.castling(selectedPiece.square, clickedSquare);
            return;
        }

        // An empty target either completes a legal move or, if illegal or nothing is selected,
        // clears the selection and its highlights.
        if (clickedSquarePiece == null) {
            if (selectedPiece != null && selectedPiece.isMoveValid(clickedSquare)) {
                selectedPiece.moveTo(selectedPiece.square, clickedSquare);
                Highlight.remove(selectedPiece);
                game.updateGameState();
            } else {
                game.resetSelection();
                Highlight.remove(selectedPiece);
                game.handleHighlight();
            }
            return;
        }
        if (selectedPiece == null) {
            // With nothing selected, only a piece of the side to move can be picked.
            if (clickedSquarePiece.color == (game.isWhiteTurn ? Color.WHITE : Color.BLACK)) {
                game.selectedPiece = clickedSquarePiece;
                Highlight.set(clickedSquarePiece, ChatColor.WHITE);
                game.handleHighlight();
            }
        } else if (clickedSquarePiece.color == selectedPiece.color) {
            // Clicking another own piece moves the selection to it.
            Highlight.remove(selectedPiece);
            game.selectedPiece = clickedSquarePiece;
            Highlight.set(clickedSquarePiece, ChatColor.WHITE);
            game.handleHighlight();
        } else if (clickedSquarePiece instanceof King || !selectedPiece.isMoveValid(clickedSquare)) {
            game.resetSelection();
            Highlight.remove(selectedPiece);
            game.handleHighlight();
        } else {
            // A capture: moveTo removes the captured piece's model before placing the mover.
            selectedPiece.moveTo(selectedPiece.square, clickedSquare);
            Highlight.remove(selectedPiece);
            game.updateGameState();
        }
    }
}
