/*
 * Holds one movie's listing and review data, from title, poster image and director to ratings and
 * audience counts. Every field is a string except the boxed id. Counts such as scoreCount and
 * wantCount are text, so nothing here parses or totals them, and a string sort puts "9" after
 * "10". rating, ratingInteger and ratingDecimal are separate fields with no code linking them.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Movie implements Serializable {
    /**
     * Boxed, so it stays null until setId runs rather than reading 0.
     */
    private Long id;
    private String movieImg;
    /**
     * movieTitle and movieName are independent strings; neither is filled from the other.
     */
    private String movieTitle;
    private String movieName;
    private String date;
    private String content;
    private String year;
    private String rating;
    private String directorName;
    private String myRating;
    private String ratingInteger; // 评级整数
    private String ratingDecimal; // 评级小数
    private String weiboContent; // 微博评论
    private String scoreCount;// 评价人数
    private String wantCount; // 想看人数
    private String favorite; // 喜欢数据

    public final Long getId() {
	return this.id;
    }

    public final void setId(Long id) {
	this.id = id;
    }

    public final void setMovieImg(String movieImg) {
	this.movieImg = movieImg;
    }

    public final String getMovieImg() {
	return this.movieImg;
    }

    public final void setMovieTitle(String movieTitle) {
	this.movieTitle = movieTitle;
    }

    public final String getMovieTitle() {
	return this.movieTitle;
    }

    /**
     * Stores the string only and does not derive ratingInteger or ratingDecimal from it, so a
     * caller that shows the split rating has to set those too.
     */
    public final void setRating(String rating) {
	this.rating = rating;
    }

    public final String getRating() {
	return this.rating;
    }

    public final void setMyRating(String myRating) {
	this.myRating = myRating;
    }

    public final String getMyRating() {
	return this.myRating;
    }

    public final void setContent(String content) {
	this.content = content;
    }

    public final String getContent() {
	return this.content;
    }

    public final void setDate(String date) {
	this.date = date;
    }

    public final String getDate() {
	return this.date;
    }

    public final void setDirectorName(String directorName) {
	this.directorName = directorName;
    }

    public final String getDirectorName() {
	return this.directorName;
    }

    public final void setRatingInteger(String ratingInteger) {
	this.ratingInteger = ratingInteger;
    }

    public final String getRatingInteger() {
	return this.ratingInteger;
    }

    public final void setRatingDecimal(String ratingDecimal) {
	this.ratingDecimal = ratingDecimal;
    }

    public final String getRatingDecimal() {
	return this.ratingDecimal;
    }

    public final void setWeiboContent(String weiboContent) {
	this.weiboContent = weiboContent;
    }

    public final String getWeiboContent() {
	return this.weiboContent;
    }

    public final void setScoreCount(String scoreCount) {
	this.scoreCount = scoreCount;
    }

    public final String getScoreCount() {
	return this.scoreCount;
    }

    public final void setWantCount(String wantCount) {
	this.wantCount = wantCount;
    }

    public final String getWantCount() {
	return this.wantCount;
    }

    public final void setFavorite(String favorite) {
	this.favorite = favorite;
    }

    public final String getFavorite() {
	return this.favorite;
    }

    public final void setMovieName(String movieName) {
	this.movieName = movieName;
    }

    public final String getMovieName() {
	return this.movieName;
    }

    public final void setYear(String year) {
	this.year = year;
    }

    public final String getYear() {
	return this.year;
    }

    @Override
    public final String toString() {
	return "Movie [id=" + this.id + ", movieImg=" + this.movieImg + ", movieTitle=" + this.movieTitle + ", rating=" + this.rating + ", myRating=" + this.myRating + ", content="
		+ this.content + ", date=" + this.date + ", directorName=" + this.directorName + ", movieName=" + this.movieName + ", ratingInteger=" + this.ratingInteger + ", ratingDecimal="
		+ this.ratingDecimal + ", weiboContent=" + this.weiboContent + ", scoreCount=" + this.scoreCount + ", wantCount=" + this.wantCount + ", favorite=" + this.favorite + "]";
    }
}
