package com.synerel.vszd.ui.comment.emoji;

/**
 * One cell of the emoji panel: the drawable id and the text code such as "[微笑]". Filler cells
 * have id 0, and filler and delete cells have an empty character.
 */
public class ChatEmoji {
	private int id;
	private String character;

	/**
	 * id 0 marks a filler cell that EmojiAdapter leaves blank.
	 */
	public ChatEmoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
