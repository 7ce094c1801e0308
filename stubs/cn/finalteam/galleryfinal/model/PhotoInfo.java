package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for the GalleryFinal library's picked picture: the path of the picture file.
 */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
