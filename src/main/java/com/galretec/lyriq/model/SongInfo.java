/*
 * Holds one song's descriptive metadata as a plain mutable bean: each field is written by its own
 * setter and read back unchanged by its getter, with no validation, defaults or links between
 * fields, so callers fill in only what they know.
 */
package com.galretec.lyriq.model;

public class SongInfo {
    /**
     * name and title are separate values; setting one never changes the other, and getName returns
     * null until setName is called.
     */
    private String name;
    private String title;
    private String artist;
    private String album;
    private String genre;
    /**
     * No unit is enforced for duration; it stays 0 until setDuration is called, as do bpm,
     * trackNumber and discNumber.
     */
    private int duration;
    private String lyricsPath;
    private String coverUrl;
    private String lyricsUrl;
    private String composer;
    private String producer;
    private String label;
    /**
     * year and tempo are kept as free text rather than numbers, so any string is accepted; a
     * numeric beat rate is held separately in bpm.
     */
    private String year;
    private String language;
    private String mood;
    private String tempo;
    private String musicKey;
    private String subtitle;
    /**
     * favorite and explicit are false for a new instance until their setters run.
     */
    private boolean favorite;
    private boolean explicit;
    private int bpm;
    private int trackNumber;
    private int discNumber;
    /**
     * path is independent of lyricsPath, coverUrl and lyricsUrl; each location is stored exactly
     * as given and none is checked or resolved here.
     */
    private String path;
    /**
     * Starts false, and no method of this class assigns it, so isReady reports false for every
     * instance this class alone has touched.
     */
    private boolean ready = false;

    /**
     * The no-argument constructor leaves every reference field null and every number 0, so objects
     * start empty and are filled in through setters.
     */
    public SongInfo() {
    }

    public String getName() {
        return name;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExplicit(boolean explicit) {
        this.explicit = explicit;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getPath() {
        return this.path;
    }

    public void setDiscNumber(int discNumber) {
        this.discNumber = discNumber;
    }

    public void setMusicKey(String musicKey) {
        this.musicKey = musicKey;
    }

    public String getMusicKey() {
        return this.musicKey;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLyricsPath(String lyricsPath) {
        this.lyricsPath = lyricsPath;
    }

    public String getLyricsPath() {
        return this.lyricsPath;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isExplicit() {
        return this.explicit;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public String getTempo() {
        return this.tempo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getTrackNumber() {
        return this.trackNumber;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDiscNumber() {
        return this.discNumber;
    }

    public void setLyricsUrl(String lyricsUrl) {
        this.lyricsUrl = lyricsUrl;
    }

    public String getMood() {
        return this.mood;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getYear() {
        return this.year;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLabel() {
        return this.label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLyricsUrl() {
        return this.lyricsUrl;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getComposer() {
        return this.composer;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getProducer() {
        return this.producer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getTitle() {
        return this.title;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getAlbum() {
        return this.album;
    }
}
