/*
 * Base for every chess piece: it links a piece to its board and square and spawns a small
 * item-display model that follows it. Move generation is layered. getMoves gives offsets,
 * getAllMoves keeps in-bounds squares not held by an own piece, isMoveValid adds the board's
 * isMoveSafe check, and getPossibleMoves gathers the squares that pass. Moves update the square
 * links and then teleport the model.
 */
package me.eXo8_.chess;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public abstract class Piece {

    Type type;
    Color color;
    Square square;
    Board board;
    /**
     * Public so other code can remove it when the piece is captured or replaced.
     */
    public ItemDisplay model;
    private float size = 0.08f;
    /**
     * Raises the model above the square's location so it sits on the board surface.
     */
    private double heightOffset = 0.09375D;

    public Piece(Type type, Color color, Square square, Board board){
        this.type = type;
        this.color = color;
        this.square = square;
        this.board = board;

        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        if(meta != null) {
            meta.setCustomModelData(getModelData());
            item.setItemMeta(meta);
        }
        Location location = square.location.clone();
        location.setY(location.getY() + heightOffset);
        model = (ItemDisplay) location.getWorld().spawnEntity(location, EntityType.ITEM_DISPLAY);
        model.setItemStack(item);
        // A five-tick teleport duration makes render's teleports glide instead of jump.
        model.setTeleportDuration(5);
        model.setBrightness(new Display.Brightness(14, 14));
        // Scales the stick model uniformly by size, with no translation or rotation.
        model.setTransformation(new Transformation(new Vector3f(),
                new AxisAngle4f(),
                new Vector3f(size, size, size),
                new AxisAngle4f()
        ));
        // Tags the display so it can be recognised later as a piece model.
        model.getPersistentDataContainer().set(Keys.PIECE_MODEL, PersistentDataType.STRING, "piece_model");
    }
    /**
     * Each type has a white/black pair of custom model data values, white even and black odd, from
     * 2 (pawn) to 13 (king). Example: a black rook gives 7. An unmatched type stays 0.
     */
    private int getModelData(){
        int modelData = 0;
        switch (type){
            case PAWN -> {
                modelData = this.color == Color.WHITE ? 2 : 3;
            }
            case KNIGHT -> {
                modelData = this.color == Color.WHITE ? 4 : 5;
            }
            case ROOK -> {
                modelData = this.color == Color.WHITE ? 6 : 7;
            }
            case BISHOP -> {
                modelData = this.color == Color.WHITE ? 8 : 9;
            }
            case QUEEN -> {
                modelData = this.color == Color.WHITE ? 10 : 11;
            }
            case KING -> {
                modelData = this.color == Color.WHITE ? 12 : 13;
            }
        }
        return modelData;
    }
    public void render(Square square){
        Location loc = square.location.clone();
        this.model.teleport(loc.add(0, this.heightOffset, 0));
    }
    /**
     * Acts on whatever piece stands on from, not necessarily this one, and only if to is among its
     * possible moves; otherwise nothing changes. A captured piece loses its model and is dropped
     * from the square.
     */
    public void moveTo(Square from, Square to) {
        Piece piece = from.piece;
        if (piece != null && piece.getPossibleMoves().contains(to)) {
            if (to.piece != null) {
                to.piece.model.remove();
            }
            to.piece = piece;
            from.piece = null;
            piece.square = to;
            piece.render(to);
        }
    }
    /**
     * Same relinking as moveTo without any legality check, so castling can place pieces on squares
     * their normal moves don't reach.
     */
    public void castleMove(Square from, Square to) {
        Piece piece = from.piece;
        if (piece != null) {
            if (to.piece != null) {
                to.piece.model.remove();
            }
            to.piece = piece;
            from.piece = null;
            piece.square = to;
            piece.render(to);
        }
    }

    abstract int[][] getMoves();

    /**
     * Default for single-jump pieces: each offset is tried once, with no sliding.
     */
    public List<Square> getAllMoves() {
        List<Square> result = new ArrayList<>();
        int currentX = this.square.x;
        int currentY = this.square.y;

        for (int[] move : getMoves()) {
            int targetX = currentX + move[0];
            int targetY = currentY + move[1];

            if (this.board.isValidSquare(targetX, targetY)) {
                Square targetSquare = this.board.squares[targetX][targetY];
                if (isSquareAvailable(targetSquare)) {
                    result.add(targetSquare);
                }
            }
        }
        return result;
    }
    public boolean isSquareAvailable(Square targetSquare) {
        // True for an empty square or one held by the other colour.
        return !targetSquare.isOccupied() || targetSquare.piece.color != this.color;
    }
    public List<Square> getPossibleMoves() {
        List<Square> possibleMoves = new ArrayList<>();
        List<Square> allMoves = getAllMoves();

        for (Square square : allMoves) {
            if (isMoveValid(square)) {
                possibleMoves.add(square);
            }
        }
        return possibleMoves;
    }
    public boolean isMoveValid(Square to) {
        // Rebuilds getAllMoves on every call, so getPossibleMoves recomputes it once per candidate
        // square.
        return getAllMoves().contains(to) && this.board.isMoveSafe(this, to);
    }
}
