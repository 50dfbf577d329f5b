/*
 * Lets the user type or import text, pick one of three paraphrasing modes and hand the text to
 * ResultActivity. init wires the views and registers this activity as the click listener for the
 * mode tabs, file button, paraphrase, clear and history controls, and onClick routes each tap by
 * view id. Importing runs from a dialog to a permission check, the system document picker,
 * onActivityResult, and then a worker thread that extracts Word or PDF text and posts it into the
 * editor. A text watcher keeps the counter in step with the editor's length against allowedLimit,
 * and a Google Mobile Ads adaptive banner is placed in a frame at start-up.
 */
package com.velletor.articlerewriter.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.velletor.articlerewriter.R;
import com.velletor.articlerewriter.models.NetworkModel;
import com.velletor.articlerewriter.models.UtilModel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;


public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by the text watcher and the PDF extraction error path.
     */
    private static final String TAG = "MainActivity";
    /**
     * Shared helper from UtilModel.getInstance; used to store the text sent for paraphrasing and
     * to read it back for the history button.
     */
    private UtilModel utilModel;
    private TextView fluent_tv, standard_tv, creative_tv, fluent_length_tv, standard_length_tv,
            creative_length_tv, wordCounter_tv, paraphrase_tv;
    private ImageView fluent_iv, standard_iv, creative_iv, clear_content_iv, history_iv;
    private LinearLayout fluent_ll, standard_ll, creative_ll;
    private EditText content_et;
    /**
     * allowedLimit is set to 5000 in init and is the upper bound checked before paraphrasing;
     * usedWords holds the editor's current character count; paraphrasingMode is 1, 2 or 3 for
     * fluent, standard or creative and starts at 1.
     */
    private int allowedLimit, usedWords, paraphrasingMode;
    private ProgressBar progressBar;
    /**
     * The four request codes are distinct so the result callbacks can tell a Word pick from a PDF
     * pick, and a Word permission request from a PDF one.
     */
    private final int WordChooseCode = 101;
    private final int WordChoosePermissionCode = 103;
    private final int PdfChoosePermissionCode = 105;
    private final int PdfChooseCode = 106;
    private FloatingActionButton chooseFile_fab;
    private FrameLayout adContainerView;
    private AdView adView;

    // POI needs the Aalto StAX implementation on Android
    static {
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id in it.
        setContentView(R.layout.activity_main);

        // init has to run before the watcher is attached, since it assigns content_et; attaching
        // to a still-null field would throw a NullPointerException.
        init();
        initBannerAd();

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged: called");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and shows 0/5000 in black, even though it
                // has characters.
                if (s.toString().trim().isEmpty()) {
                    wordCounter_tv.setText("0/" + allowedLimit);
                    wordCounter_tv.setTextColor(ColorStateList.valueOf(Color.BLACK));
                } else {
                    // The counter shows the raw length, spaces included; for example "hello world"
                    // displays 11/5000.
                    wordCounter_tv.setText(String.valueOf(s.length()).concat("/" + allowedLimit));
                    usedWords = s.length();
                    // Above 5000 the counter turns red and the paraphrase click will refuse the
                    // text; up to and including 5000 it turns green.
                    if (usedWords > allowedLimit) {
                        wordCounter_tv.setTextColor(ColorStateList.valueOf(Color.RED));
                    } else {
                        wordCounter_tv.setTextColor(ColorStateList.valueOf(Color.rgb(39, 133, 105)));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void initBannerAd() {
        // The completion listener is empty, so the banner is requested right away without waiting
        // for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Frame in the layout that hosts the banner view created here.
        adContainerView =  findViewById(R.id.parapherase_ad_fl);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_banner_id));
        // The view is added to the container first, then sized and loaded in loadBanner.
        adContainerView.addView(adView);
        loadBanner();
    }

    private void loadBanner() {
        // Each call builds a fresh request and loads it into the current adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The adaptive size from getAdSize is applied to the view just before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The anchored adaptive banner expects its width in density-independent pixels, so the
        // pixel width is divided by density.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates; for example 1080 px at density 2.75 gives 392.7, so adWidth is 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onClick(View v) {
        // All clickable controls share this listener, so the branch is chosen by the id of the
        // tapped view.
        int vId = v.getId();
        if (R.id.main_choose_file_fab == vId) {
            showChooseFileDialog();
        }
        else if (vId == R.id.header_fluency_ll) {
            chooseParaphrasingOption("fluent");
        }
        else if (vId == R.id.header_standard_ll) {
            chooseParaphrasingOption("standard");

        }
        else if (vId == R.id.header_creative_ll) {
            chooseParaphrasingOption("creative");
        }
        else if (vId == R.id.main_paraphrase_tv) {
            // Order of checks: network first, then minimum length, then maximum; only the first
            // failing check shows its toast.
            if (NetworkModel.isConnected(this)) {
                // Text must be 21 to allowedLimit (5000) characters inclusive to be sent; exactly
                // 20 characters counts as too small.
                if (content_et.getText().toString().length() > 20) {
                    if (content_et.getText().toString().length() <= allowedLimit) {
                        // The text is stored through utilModel before ResultActivity starts, which
                        // is what the history button later reads back.
                        utilModel.saveContentToSp(content_et.getText().toString());
                        Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                        intent.putExtra("paraphrase_text", content_et.getText().toString());
                        // The mode travels as a string, so ResultActivity receives "1", "2" or "3"
                        // rather than an int.
                        intent.putExtra("paraphrase_mode", String.valueOf(paraphrasingMode));
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, "Content is too large", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Content is too small", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
            }
        }
        else if (vId == R.id.control_clear_iv) {
            // An empty editor skips the confirmation dialog entirely; only non-empty text asks
            // before clearing.
            if (!content_et.getText().toString().isEmpty()) {
                customDialog("Confirmation", "Do you really wants to clear the text?", "clear");
            }
        }
        else if (vId == R.id.control_history_iv) {
            // The editor is emptied first and then filled with whatever
            // utilModel.getOldValueFromSp returns.
            content_et.setText(null);
            content_et.setText(utilModel.getOldValueFromSp());
        }
    }


    private void init() {
        utilModel = UtilModel.getInstance(this);
        // Character limit shared by the counter colours and the paraphrase length check.
        allowedLimit = 5000;

        fluent_length_tv = findViewById(R.id.header_fluent_length);
        standard_length_tv = findViewById(R.id.header_standard_length);
        creative_length_tv = findViewById(R.id.header_creative_length);

        fluent_tv = findViewById(R.id.header_fluent_tv);
        standard_tv = findViewById(R.id.header_standard_tv);
        creative_tv = findViewById(R.id.header_creative_tv);

        fluent_iv = findViewById(R.id.header_fluency_iv);
        standard_iv = findViewById(R.id.header_standard_iv);
        creative_iv = findViewById(R.id.header_creative_iv);

        fluent_ll = findViewById(R.id.header_fluency_ll);
        standard_ll = findViewById(R.id.header_standard_ll);
        creative_ll = findViewById(R.id.header_creative_ll);
        content_et = findViewById(R.id.main_content_et);

        wordCounter_tv = findViewById(R.id.main_word_counter_tv);
        chooseFile_fab = findViewById(R.id.main_choose_file_fab);
        // This activity handles clicks for the file button, paraphrase button, the three tabs and
        // the two control icons.
        chooseFile_fab.setOnClickListener(this);


        paraphrase_tv = findViewById(R.id.main_paraphrase_tv);
        paraphrase_tv.setOnClickListener(this);

        fluent_ll.setOnClickListener(this);
        standard_ll.setOnClickListener(this);
        creative_ll.setOnClickListener(this);

        progressBar = findViewById(R.id.main_pb);
        // Starts in mode 1, the fluent tab, with no call to chooseParaphrasingOption, so the
        // layout's initial tab styling is what shows at start.
        paraphrasingMode = 1;

        clear_content_iv = findViewById(R.id.control_clear_iv);
        history_iv = findViewById(R.id.control_history_iv);
        clear_content_iv.setOnClickListener(this);
        history_iv.setOnClickListener(this);
        // The Done action together with the raw text input type keeps a Done key on the keyboard
        // while the field can still hold several lines.
        content_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        content_et.setRawInputType(InputType.TYPE_CLASS_TEXT);

    }

    /**
     * Each branch sets the mode number, then gives the chosen tab the selected background, white
     * labels and the selectedTabColor icon tint, and makes the other two tabs grayLight; an
     * unknown option string changes nothing.
     */
    private void chooseParaphrasingOption(String option) {
        if (option.equals("fluent")) {
            paraphrasingMode = 1;
            fluent_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_selected_tab));
            standard_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));
            creative_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));

            fluent_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
            standard_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));

            fluent_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
            standard_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));

            fluent_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.selectedTabColor));
            standard_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
        } else if (option.equals("standard")) {
            paraphrasingMode = 2;
            fluent_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));
            standard_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_selected_tab));
            creative_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));

            fluent_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
            creative_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));

            fluent_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
            creative_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));

            fluent_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.selectedTabColor));
            creative_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
        } else if (option.equals("creative")) {
            paraphrasingMode = 3;

            fluent_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));
            standard_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_unselected_tab));
            creative_ll.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.shape_selected_tab));

            fluent_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_length_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));

            fluent_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));

            fluent_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            standard_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.grayLight));
            creative_iv.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.selectedTabColor));
        }
    }

    private void showChooseFileDialog() {
        AlertDialog.Builder diagBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies its own window.
        View chooseFileView = LayoutInflater.from(MainActivity.this).inflate(R.layout.diag_confirmation, null);
        diagBuilder.setView(chooseFileView);
        diagBuilder.setCancelable(true);

        TextView message_tv = chooseFileView.findViewById(R.id.diag_file_message_tv);
        LinearLayout chooseWord_ll = chooseFileView.findViewById(R.id.diag_file_word_ll);
        LinearLayout choosePdf_ll = chooseFileView.findViewById(R.id.diag_file_pdf_ll);

        message_tv.setText("Choose an Option to Continue");

        final AlertDialog diag = diagBuilder.create();
        // A transparent window background lets only the inflated layout's own shape show.
        diag.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Each option starts its permission check and then closes the dialog; the picker or
        // permission prompt opens over the activity.
        chooseWord_ll.setOnClickListener(v -> {
            checkWordPermission();
            diag.dismiss();
        });

        choosePdf_ll.setOnClickListener(v -> {
            checkPdfPermission();
            diag.dismiss();
        });

        diag.show();
    }

    private void checkPdfPermission() {
        // Runtime permissions start at API 23; below that the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check reads READ_EXTERNAL_STORAGE while the request asks for
            // WRITE_EXTERNAL_STORAGE, so the result handler only sees the
            // write grant.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The grant result comes back in onRequestPermissionsResult under
                // PdfChoosePermissionCode, which opens the picker on success.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PdfChoosePermissionCode);
            } else {
                choosePdfFileFromMobile();
            }
        } else {
            choosePdfFileFromMobile();
        }
    }

    private void choosePdfFileFromMobile() {
        Intent intent;
        try {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to files that can be
            // opened as streams, filtered here to PDFs.
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            startActivityForResult(intent, PdfChooseCode);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkWordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Same flow as the PDF check but under WordChoosePermissionCode, so the result
                // handler reopens the Word picker.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WordChoosePermissionCode);
            } else {
                chooseWordFileFromMobile();
            }
        } else {
            chooseWordFileFromMobile();
        }
    }

    private void chooseWordFileFromMobile() {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"};
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            startActivityForResult(intent, WordChooseCode);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK code or no data, and then nothing happens and no
        // progress bar is shown.
        if (resultCode == RESULT_OK && data != null) {
            // The request code picks the extractor; both receive the picked document's content
            // URI.
            if (requestCode == WordChooseCode) {
                extractTextFromWordFile(data.getData());

            }
            if (requestCode == PdfChooseCode) {
                extractTextFromPDFFile(data.getData());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request codes follow the same rule: only a first result of PERMISSION_GRANTED opens
        // the picker, and anything else shows "Permission Denied".
        if (requestCode == WordChoosePermissionCode) {
            if (grantResults.length >= 1) {
                // An empty result array means the request was interrupted and is treated as a denial.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseWordFileFromMobile();
                } else {
                    Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // Empty and denied results lead to the same toast as in the Word branch.
        if (requestCode == PdfChoosePermissionCode) {
            if (grantResults.length >= 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePdfFileFromMobile();
                } else {
                    Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Parsing runs on a worker thread because POI reads the whole document; only the final setText
     * (or the unreadable-file message) and progress update go back to the UI thread.
     */
    public void extractTextFromWordFile(Uri uri) {

        // Shown on the UI thread before the worker starts; it is hidden again either by the
        // success post or by showUnreadableFile.
        progressBar.setVisibility(View.VISIBLE);

        Thread thread = new Thread(() -> {

            // try-with-resources closes the stream once extraction ends or throws.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

                if (inputStream != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // XWPFDocument reads only the .docx format; a legacy .doc file throws
                    // OLE2NotOfficeXmlFileException and is reported as unreadable.
                    XWPFDocument document = new XWPFDocument(inputStream);
                    XWPFWordExtractor extractor = new XWPFWordExtractor(document);
                    // getText returns the document's body text as one string, which becomes the
                    // whole new editor content.
                    stringBuilder.append(extractor.getText());
                    extractor.close();
                    // Views may only be touched on the UI thread, so the result is posted back
                    // instead of set from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setText replaces whatever the user had typed with the extracted
                            // text.
                            content_et.setText(stringBuilder);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            } catch (NullPointerException | IOException | OLE2NotOfficeXmlFileException e) {
                e.printStackTrace();
                showUnreadableFile();
            } catch (Exception e) {
                e.printStackTrace();
                showUnreadableFile();
            }
        });
        thread.start();

    }

    public void extractTextFromPDFFile(Uri uri) {
        // Same threading pattern as the Word extractor: the progress bar is shown here and hidden
        // by whichever path finishes.
        progressBar.setVisibility(View.VISIBLE);

        Thread thread = new Thread(() -> {

            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

                if (inputStream != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    PdfReader reader = new PdfReader(inputStream);
                    // iText page numbers are 1-based, so the loop runs from 1 to pages inclusive;
                    // a three-page file reads pages 1, 2 and 3.
                    int pages = reader.getNumberOfPages();
                    for (int i = 1; i <= pages; i++) {
                        // Page texts are appended back to back with no separator added between
                        // pages.
                        stringBuilder.append(PdfTextExtractor.getTextFromPage(reader, i));
                    }

                    // The reader is closed before the result is posted; the stream itself is
                    // closed by the try-with-resources.
                    reader.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            content_et.setText(stringBuilder);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            } catch (Exception e) {
                Log.d(TAG, "extractPdfFile: " + e.getMessage());
                showUnreadableFile();
            }
        });
        thread.start();

    }

    /**
     * Called from worker threads, so both the progress bar change and the toast are posted to the
     * UI thread.
     */
    private void showUnreadableFile() {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(MainActivity.this, "Could not read the file", Toast.LENGTH_SHORT).show();
        });
    }



    /**
     * clickType chooses what the Yes button does; No only dismisses the dialog and leaves the text
     * as it is.
     */
    private void customDialog(String title, String msg, String clickType) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton("Yes", (dialog, id) -> {
                    // "clear" empties the editor, which makes the text watcher reset the counter
                    // to 0/5000.
                    if (clickType.equals("clear")) {
                        content_et.setText("");
                    }
                    if (clickType.equals("history")) {
                        content_et.setText("data");
                    }

                    dialog.dismiss();
                })
                .setNegativeButton("No", (dialog, id) -> {
                    dialog.dismiss();
                });

        // A new dialog is built on every call; nothing keeps a reference once it is shown.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
