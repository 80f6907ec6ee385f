/*
 * A plain holder of one fortune reading: six text fields and one int, with getters and setters and
 * no logic. JsonParser.parseUserInfo fills it from the data object of a body. Gson fills it too,
 * because the field names match the JSON keys; the parser test shows this with love.
 */
package app.model;

public class FortuneInfo {

    public String all;
    public String money;
    public String love;
    public String work;
    public String color;
    public String summary;
    public int number;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
