/*
 * Plain data holder for one home story: an image address, a web address and text, compared by
 * value across all three fields with null-safe checks.
 */
package com.valmevio.esell.modules.home.model;

public class Story {
    private String imageUrl;
    private String webUrl;
    private String story;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    /**
     * Two stories are equal when all three fields match, with two nulls counting as equal; the
     * getClass comparison means a subclass instance never equals a Story.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Story story1 = (Story) o;

        if (imageUrl != null ? !imageUrl.equals(story1.imageUrl) : story1.imageUrl != null) return false;
        if (webUrl != null ? !webUrl.equals(story1.webUrl) : story1.webUrl != null) return false;
        return story != null ? story.equals(story1.story) : story1.story == null;
    }

    /**
     * Combines the three field hashes with the 31 multiplier, null counting as 0, so all-null
     * fields give 0; it uses the same fields as equals, so equal stories hash alike.
     */
    @Override
    public int hashCode() {
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (webUrl != null ? webUrl.hashCode() : 0);
        result = 31 * result + (story != null ? story.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Story{" +
                "imageUrl='" + imageUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", story='" + story + '\'' +
                '}';
    }
}
