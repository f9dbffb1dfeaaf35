/*
 * Turns an .xlsx workbook into one UTF-8 HTML table per sheet, written into a folder named after
 * the file plus "_html" in the same directory. read opens the file as a zip archive, loads the
 * shared string table and the sheet names from workbook.xml, then parses each matching sheetN.xml
 * into a map of cell text by row and column, and writes it out through writeHtml. Cells are kept
 * in sorted maps, so rows and columns come out in order and missing cells become empty table
 * cells. All XML is read with Android's XmlPullParser.
 */
package com.ke.libcore.support.excel;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A spreadsheet (.xlsx) read for display: each sheet becomes an HTML table in a folder beside the
 * file, shown by url in the file browser's web view.
 */
public class ExcelDocument {

    /** One sheet: its name and the url of its HTML table. */
    public static class Sheet {
        public String sheetName;
        public String url;
    }

    /** Reads the workbook and writes its sheets; throws when the file is no .xlsx workbook. */
    public static List<Sheet> read(File xlsx) throws IOException {
        // If the folder cannot be made, the failure shows up when the first HTML file is written.
        File outDir = new File(xlsx.getParentFile(), xlsx.getName() + "_html");
        outDir.mkdirs();
        List<Sheet> sheets = new ArrayList<>();
        // The try-with-resources closes the archive on both the normal path and the error path.
        try (ZipFile zip = new ZipFile(xlsx)) {
            List<String> strings = readSharedStrings(zip);
            Map<String, String> names = readSheetNames(zip);
            // Sheets are matched to worksheet files by their position in workbook.xml, counting
            // from 1, not by sheetId: the second sheet element reads sheet2.xml.
            int index = 1;
            for (Map.Entry<String, String> entry : names.entrySet()) {
                ZipEntry sheetEntry = zip.getEntry("xl/worksheets/sheet" + index + ".xml");
                // The first missing sheetN.xml ends the loop, so the later sheets are dropped and
                // the list can be shorter than the names map, or empty.
                if (sheetEntry == null) {
                    break;
                }
                TreeMap<Integer, TreeMap<Integer, String>> cells;
                try (InputStream in = zip.getInputStream(sheetEntry)) {
                    cells = readCells(in, strings);
                }
                // A later read of the same workbook overwrites sheetN.html in the same folder.
                File html = new File(outDir, "sheet" + index + ".html");
                writeHtml(html, entry.getValue(), cells);
                Sheet sheet = new Sheet();
                sheet.sheetName = entry.getValue();
                sheet.url = "file://" + html.getAbsolutePath();
                sheets.add(sheet);
                index++;
            }
        } catch (IOException e) {
            // IO failures pass through unchanged; any other exception, such as an XML parse error
            // or a bad number, is wrapped into an IOException so callers handle one type.
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot read " + xlsx, e);
        }
        return sheets;
    }

    /**
     * Each si element becomes one entry, with all of its t pieces joined in order. A workbook
     * without sharedStrings.xml gives an empty list, and any "s" cell then shows as "".
     */
    private static List<String> readSharedStrings(ZipFile zip) throws Exception {
        List<String> strings = new ArrayList<>();
        ZipEntry entry = zip.getEntry("xl/sharedStrings.xml");
        if (entry == null) {
            return strings;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            XmlPullParser parser = parser(in);
            StringBuilder current = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "si".equals(parser.getName())) {
                    current = new StringBuilder();
                } else if (e == XmlPullParser.START_TAG && "t".equals(parser.getName()) && current != null) {
                    current.append(parser.nextText());
                } else if (e == XmlPullParser.END_TAG && "si".equals(parser.getName()) && current != null) {
                    strings.add(current.toString());
                    current = null;
                }
            }
        }
        return strings;
    }

    /**
     * Maps each sheet element's sheetId to its name, in document order (LinkedHashMap); read uses
     * only the order and the names. A missing workbook.xml makes the whole file unreadable.
     */
    private static Map<String, String> readSheetNames(ZipFile zip) throws Exception {
        Map<String, String> names = new LinkedHashMap<>();
        ZipEntry entry = zip.getEntry("xl/workbook.xml");
        if (entry == null) {
            throw new IOException("no workbook");
        }
        try (InputStream in = zip.getInputStream(entry)) {
            XmlPullParser parser = parser(in);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "sheet".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "sheetId");
                    // A missing sheetId falls back to the position counting from 1. A repeated key
                    // replaces the name but keeps the first entry's place, which leaves one sheet
                    // fewer.
                    names.put(id != null ? id : String.valueOf(names.size() + 1), parser.getAttributeValue(null, "name"));
                }
            }
        }
        return names;
    }

    /**
     * Each c element sets the current reference and type; the following v or inline t gives the
     * value. Other types keep their raw text, so numbers and dates show as stored.
     */
    private static TreeMap<Integer, TreeMap<Integer, String>> readCells(InputStream in, List<String> strings) throws Exception {
        TreeMap<Integer, TreeMap<Integer, String>> rows = new TreeMap<>();
        XmlPullParser parser = parser(in);
        String ref = null;
        String type = null;
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "c".equals(parser.getName())) {
                ref = parser.getAttributeValue(null, "r");
                type = parser.getAttributeValue(null, "t");
            } else if (e == XmlPullParser.START_TAG && ("v".equals(parser.getName()) || "t".equals(parser.getName())) && ref != null) {
                String value = parser.nextText();
                if ("s".equals(type)) {
                    // For type "s" the value is an index into the shared strings, and an index
                    // past the end gives "". Text that is not a number throws here, and read wraps
                    // that in an IOException.
                    int i = Integer.parseInt(value.trim());
                    value = i < strings.size() ? strings.get(i) : "";
                }
                int[] rc = cellIndex(ref);
                // A later value for the same cell replaces the earlier one.
                rows.computeIfAbsent(rc[0], k -> new TreeMap<>()).put(rc[1], value);
            }
        }
        return rows;
    }

    /** "B3" is row 3, column 2. */
    static int[] cellIndex(String ref) {
        // Letters are read as base-26 digits with A=1: "AA10" gives column 1*26+1 = 27, row 10. A
        // reference without digits gives row 0, and trailing text that is not a number throws
        // NumberFormatException.
        int col = 0;
        int i = 0;
        while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
            i++;
        }
        int row = i < ref.length() ? Integer.parseInt(ref.substring(i)) : 0;
        return new int[]{row, col};
    }

    /**
     * The table is as wide as the largest column index used on any row, and every row is padded
     * with empty cells up to that width. Columns start at 1, so leading empty columns (a sheet
     * starting at C) appear as empty cells. Rows without cells are never written, so gaps between
     * rows collapse.
     */
    private static void writeHtml(File html, String title, TreeMap<Integer, TreeMap<Integer, String>> rows) throws IOException {
        int maxCol = 0;
        for (TreeMap<Integer, String> row : rows.values()) {
            if (!row.isEmpty()) {
                maxCol = Math.max(maxCol, row.lastKey());
            }
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(html), StandardCharsets.UTF_8)) {
            // The title and the cell text have &, < and > escaped before they go into the page.
            out.write("<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><table border=\"1\">");
            for (TreeMap<Integer, String> row : rows.values()) {
                out.write("<tr>");
                for (int c = 1; c <= maxCol; c++) {
                    String value = row.get(c);
                    out.write("<td>" + (value != null ? escape(value) : "") + "</td>");
                }
                out.write("</tr>");
            }
            out.write("</table></body></html>");
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static XmlPullParser parser(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The input stream is decoded as UTF-8.
        parser.setInput(in, "UTF-8");
        return parser;
    }
}
