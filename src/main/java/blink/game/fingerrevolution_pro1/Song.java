/*
 * Holds one song's fixed data, set once through the constructor and only read afterwards: id,
 * stored name, display title, raw resource ID, tempo and whether it is free.
 */
package blink.game.fingerrevolution_pro1;

public class Song {
	private Long id = null;
	private String dbName = null;
	private String displayName = null;
	private Integer resId = null;
	private Double bpm = null;
	private Boolean free = null;
	
	public Song(final Long id, final String dbName, final String displayName, final Integer resId, final Double bpm, final Boolean free) {
		this.id = id;
		this.dbName = dbName;
		this.displayName = displayName;
		this.resId = resId;
		this.bpm = bpm;
		this.free = free;
	}
	
	public Long getId() { return this.id; }
	public String getDbName() { return this.dbName; }
	public String getDisplayName() { return this.displayName; }
	public Integer getResId() { return this.resId; }
	public Double getBpm() { return this.bpm; }
	/**
	 * Every field is a boxed type and may be null, so unboxing isFree or getBpm into a primitive
	 * throws NullPointerException for a song built with null.
	 */
	public Boolean isFree() { return this.free; }
}
