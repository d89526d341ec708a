package com.misatix.zld_face_rec_app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 开户银行：名称及简称（如 "中国工商银行"、"ICBC"）。
 * The server's bank list is saved to table "BANK" by BankDao; the card lookup answers with the
 * abbreviation, which is mapped back to the name here.
 */
@Entity
public class Bank {

    /**
     * Row key; null before the row is inserted, then the id SQLite gave it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String abbr;

    public Bank(Long id, String name, String abbr) {
        this.id = id;
        this.name = name;
        this.abbr = abbr;
    }

    public Bank() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbr() {
        return this.abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }
}
