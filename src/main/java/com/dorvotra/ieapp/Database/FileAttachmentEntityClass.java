package com.dorvotra.ieapp.Database;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One locally stored attachment: the document name and the path of its image file. The fields are
 * read and written directly by InterfaceClass_Impl; column names follow the CREATE TABLE in
 * AppDatabase_Impl.
 */
@Entity(tableName = "tbl_files")
public class FileAttachmentEntityClass {

    // 0 means not yet stored; the insert turns it into NULL so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "filename")
    public String filename;

    @ColumnInfo(name = "nomineefilename")
    public String nomineefilename;

    @ColumnInfo(name = "uri")
    public String uri;

    @ColumnInfo(name = "nomineeuri")
    public String nomineeuri;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
