/* Part of the backend stand-in (see FakeBackend): all of its state, in memory. */
package com.selnora.carrier.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {
    /** A token the app got from gentoken, and what it has proved so far. */
    public static class Session {
        public Account account;
        /** The phone whose SMS code this token has shown (login with sms). */
        public String smsVerifiedMobile;
        /** The picture code last drawn for this token, by phone. */
        public final Map<String, String> pictureCodes = new HashMap<>();
    }

    public static class Account {
        public final int uin;
        public final String mobile;
        public String password;
        public String name;
        private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

        Account(int uin, String mobile, String password, String name) {
            this.uin = uin;
            this.mobile = mobile;
            this.password = password;
            this.name = name;
        }

        /** This carrier's records of one kind (cars, drivers, waybills...), in insertion order. */
        public List<Map<String, Object>> table(String name) {
            List<Map<String, Object>> table = tables.get(name);
            if (table == null) tables.put(name, table = new ArrayList<>());
            return table;
        }
    }

    public final Map<String, Session> tokens = new HashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Uploaded files by name, served back under files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The SMS code last sent to each phone, and when each was sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, List<Long>> smsTimes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int lastId = 1000;

    public int nextId() {
        return ++lastId;
    }

    public Account addAccount(String mobile, String password, String name) {
        Account account = new Account(nextId(), mobile, password, name);
        accounts.put(mobile, account);
        return account;
    }

    /** Records shared by all carriers (shippers, goods plans...). */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) tables.put(name, table = new ArrayList<>());
        return table;
    }

    /** A record from key/value pairs, e.g. record("id", 1, "name", "a"). */
    public static Map<String, Object> record(Object... keyValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            record.put((String) keyValues[i], keyValues[i + 1]);
        }
        return record;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public static Map<String, Object> find(List<Map<String, Object>> table, String field, Object value) {
        for (Map<String, Object> record : table) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) return record;
        }
        return null;
    }

    /** A plain PNG: a light page with lines of text (picture codes, contract pages, seeded photos). */
    public static byte[] png(int width, int height, int fontSize, String... lines) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 10, (i + 1) * (fontSize + 8));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One page of a list, as the app's paged beans read it. */
    public static Map<String, Object> page(List<?> all, int page, int num, String listKey) {
        int from = Math.min(Math.max(page - 1, 0) * num, all.size());
        return record("totalNum", all.size(), "totalPage", (all.size() + num - 1) / num, "page", String.valueOf(page),
                "num", num, listKey, new ArrayList<>(all.subList(from, Math.min(from + num, all.size()))));
    }
}
