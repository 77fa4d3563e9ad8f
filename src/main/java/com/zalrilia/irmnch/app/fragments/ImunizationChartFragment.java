/*
 * Shows a child's immunization dates, worked out from the date of birth in the fragment arguments,
 * and lets the user photograph the immunization card. onCreateView fills the date rows through
 * setImunizationChartbyIndex and shows any card picture already stored as Base64 on the LeaderBody
 * found by id. A photo goes from selectImage to dispatchTakePictureIntent, which creates the
 * target file through createMediaFile and keeps its path in mCurrentPhotoPath. onActivityResult
 * then hands that path to ImageCompressionAsyncTask, which compresses it, Base64-encodes it with
 * getFileToByte, saves it on the record and previews it. Save only navigates.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

public class ImunizationChartFragment extends Fragment {

    /**
     * Date rows filled in onCreateView; Val7 ends up showing N/A instead of a date.
     */
    TextView Val1,Val2,Val3,Val4,Val5,Val6,Val7;

    /**
     * Content Uri from FileProvider that is given to the camera as EXTRA_OUTPUT.
     */
    private Uri capturedUri;

    FragmentManager fragmentManager;

    /**
     * Set by createMediaFile and read in onActivityResult, so both steps need the same fragment
     * instance to see the path.
     */
    private String mCurrentPhotoPath;

    /**
     * In createMediaFile this selects a .jpg file in Pictures; any other value selects an .mp4
     * file in Movies.
     */
    private final static int TYPE_IMAGE = 1;

    Button save_btn, card_picture;
    /**
     * File Uri of the compressed image, set in onPostExecute and passed to showPreview.
     */
    private Uri ImageUri_p;
    private ImageView ImagePreview;

    Long id;
    Integer FamilyMemberId;


    /**
     * Day, Month and Year are read from the arguments but used only by SetImunizationChart; the
     * shown dates come from DOB.
     */
    int Day, Month, Year;
    String DOB;

    /**
     * Base64 JPEG of the card, taken from the stored record in onCreateView or from a newly
     * compressed photo; it stays empty otherwise.
     */
    String image_64 = "";
    String mr_no;
    TextView familyId;
    ProgressDialog dialog;
    boolean status;

    String day,month,year;
    /**
     * DOB split on "/", read as month, day, year by setImunizationChartbyIndex.
     */
    String[] dobParts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imunization_chart, container, false);

        fragmentManager = getFragmentManager();

        status = true;

        Val1 = view.findViewById(R.id.val1);
        Val2 = view.findViewById(R.id.val2);
        Val3 = view.findViewById(R.id.val3);
        Val4 = view.findViewById(R.id.val4);
        Val5 = view.findViewById(R.id.val5);
        Val6 = view.findViewById(R.id.val6);
        Val7 = view.findViewById(R.id.val7);
        save_btn = view.findViewById(R.id.save_btn);
        familyId = view.findViewById(R.id.mr_no);
        ImagePreview = view.findViewById(R.id.chart_picture);
        card_picture = view.findViewById(R.id.card_picture);


        // getArguments() must be set, with the keys that
        // KidMedicalProfileFragment.LoadImunizationChart puts; a missing int key reads as 0 and a
        // missing string as null.
        FamilyMemberId = getArguments().getInt("FamilyMemberId");
        id = getArguments().getLong("id");
        Day = getArguments().getInt("ageindays");
        Month = getArguments().getInt("ageinmonths");
        Year = getArguments().getInt("ageinyears");
        DOB = getArguments().getString("kidDOB");
        mr_no = getArguments().getString("mr_no");

        // With FamilyMemberId 0 the label is mr_no followed by the record id, e.g. mr_no "MR" and
        // id 12 show "MR12".
        if(FamilyMemberId==0)
        {
            familyId.setText(mr_no+ id);
        }

        else
        {
            familyId.setText(mr_no+ FamilyMemberId);
        }

        // A null DOB throws here, and every later row needs at least three numeric parts.
        dobParts = DOB.split("/");


        // Arguments are (monthOffset, dayOffset). The first row is the birth date itself, the next
        // three add 14 days and then 1, 2 and 3 months, and Val5 and Val6 add 9 and 15 months.
        setImunizationChartbyIndex(0,0, Val1);


        setImunizationChartbyIndex(1,14, Val2);
        setImunizationChartbyIndex(2,14, Val3);
        setImunizationChartbyIndex(3,14, Val4);


        setImunizationChartbyIndex(9,0, Val5);

        setImunizationChartbyIndex(15,0, Val6);
        // Val7 gets the birth date first and is then overwritten with N/A.
        setImunizationChartbyIndex(0,0, Val7);
        Val7.setText(" N/A ");



        try
        {
            // Any exception while loading the record is swallowed, leaving the preview empty.
            // StringToBitMap returns null on bad data, so image_64 can hold a string that shows no
            // picture.
            LeaderBody leader = LeaderBody.searchSingalByID(id);

            if (leader!=null)
            {
                if (leader.getImunizationCardPicture()!=null)
                {
                    Bitmap bm = StringToBitMap(leader.getImunizationCardPicture());

                    image_64 = leader.getImunizationCardPicture();

                    ImagePreview.setImageBitmap(bm);
                }

            }

        }

        catch (Exception e)
        {
        }


        // Opens the photo chooser; nothing is stored until the compression task finishes.
        card_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(getContext());

            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops two back-stack entries, then replaces the content with the family member
                // list for the same mr_no. The picture itself is persisted when compression
                // finishes, not here.
                // The first pop detaches this fragment, so the activity is kept before it.
                FragmentActivity activity = getActivity();
                activity.onBackPressed();
                activity.onBackPressed();

                Fragment FMFragment = new FamilyMembersFragment();
                Bundle bundle = new Bundle();
                bundle.putString("SelectedMrNo",  mr_no);
                FragmentTransaction transaction = null;
                try {
                    // If the commit throws IllegalStateException it is ignored, so both pops have
                    // run but the family list does not appear.
                    transaction = activity.getSupportFragmentManager().beginTransaction();
                    FMFragment.setArguments(bundle);
                    transaction.replace(R.id.content_frame, FMFragment, "FMF").commit();
                } catch (IllegalStateException e) {}


            }
        });





        return view;
    }




    /**
     * Shifts the date of birth by dayOffset days, then by monthOffset months, and writes it as
     * day-month-year without zero padding. Example: DOB "1/25/2020" with (1, 14) gives 8 February,
     * then 8 March, shown as "8-3-2020". LocalDate keeps to real days: a day past the end of the
     * shifted month becomes that month's last day.
     */
    void setImunizationChartbyIndex(int monthOffset, int dayOffset, TextView textView){

        // Integer.parseInt throws on a non-numeric part, and the LocalDate constructor rejects an
        // impossible date such as month 13; neither is caught here or in onCreateView.
        int tempDay, tempMonth, tempYear;

        // date of birth is stored as month/day/year
        tempDay = Integer.parseInt(dobParts[1]);
        tempMonth = Integer.parseInt(dobParts[0]);
        tempYear = Integer.parseInt(dobParts[2]);

        // add the day offset, then the month offset
        LocalDate date = new LocalDate(tempYear, tempMonth, tempDay).plusDays(dayOffset).plusMonths(monthOffset);

        // The order matters: for DOB 1/20/2021 with (1, 14), days first gives 3 Feb and then 3
        // Mar, while months first would give 20 Feb and then 6 Mar.
        textView.setText(date.getDayOfMonth()+"-"+date.getMonthOfYear()+"-"+date.getYear());


    }

    /**
     * Fills Val1 to Val5 from the Day, Month and Year arguments with hand-written month arithmetic
     * instead of LocalDate; onCreateView does not call it.
     */
    void SetImunizationChart() {

        int tempDay, tempMonth, tempYear, tempmonthCuttoff;
        int temp;

        tempDay = Day;
        tempMonth = Month;
        tempYear = Year+2020;

        Val1.setText(tempDay+"-"+tempMonth+"-"+tempYear);


        // add 3 months
        tempMonth = Month + 3;
        tempDay = Day;
        tempYear = Year;
        // A month over 12 wraps once into the next year, e.g. Month 11 + 3 = 14 becomes month 2 of
        // Year + 1.
        if (tempMonth > 12){
            temp = tempMonth - 12;
            tempYear = tempYear + 1;
            tempMonth = temp;
        }

        Val2.setText(tempDay+"-"+tempMonth+"-"+tempYear);



        // add 14 days
        tempDay = Day;
        tempMonth = Month;
        tempYear = Year+2020;

        // Months 1, 3, 5, 7, 8, 10 and 12 count as 31 days and all others as 30. So Day 20 + 14 in
        // month 11 is 34, over 30, giving day 4 of month 12.
        if(tempMonth == 1 || tempMonth == 3 ||tempMonth == 3 ||tempMonth == 5 ||tempMonth == 7 ||tempMonth == 8 ||tempMonth == 10 ||tempMonth == 12)
        {
            tempmonthCuttoff = 31;
        }
        else
        {
            tempmonthCuttoff = 30;
        }

        tempDay = Day + 14;
        if (tempDay > tempmonthCuttoff) {
            temp = tempDay - tempmonthCuttoff;
            tempMonth = tempMonth+1;
            tempDay = temp;
        }

        // add 6 months
        tempMonth = tempMonth + 6;
        // Continuing that example, month 12 + 6 = 18 wraps to month 6 of the following year.
        if (tempMonth > 12){
            temp = tempMonth - 12;
            tempYear = tempYear + 1;
            tempMonth = temp;
        }

        Val3.setText(tempDay+"-"+tempMonth+"-"+tempYear);


        // add 8 months
        tempDay = Day;
        tempMonth = Month;
        tempYear = Year+2020;

        tempMonth = Month + 8;
        if (tempMonth > 12){
            temp = tempMonth - 12;
            tempYear = tempYear + 1;
            tempMonth = temp;
        }



        Val4.setText(tempDay+"-"+tempMonth+"-"+tempYear);


        // add 3 days
        tempDay = Day;
        tempMonth = Month;
        tempYear = Year+2020;

        if(tempMonth == 1 || tempMonth == 3 ||tempMonth == 3 ||tempMonth == 5 ||tempMonth == 7 ||tempMonth == 8 ||tempMonth == 10 ||tempMonth == 12)
        {
            tempmonthCuttoff = 31;
        }
        else
        {
            tempmonthCuttoff = 30;
        }

        // Same carry with 3 days: Day 30 in month 4 gives 33, over 30, so day 3 of month 5. Adding
        // 9 months then gives 14, which wraps to month 2.
        tempDay = Day + 3;
        if (tempDay > tempmonthCuttoff) {
            temp = tempDay - tempmonthCuttoff;
            tempMonth = tempMonth+1;
            tempDay = temp;
        }

        // add 9 months
        tempMonth = tempMonth + 9;
        if (tempMonth > 12){
            temp = tempMonth - 12;
            tempYear = tempYear + 1;
            tempMonth = temp;
        }

        Val5.setText(tempDay+"-"+tempMonth+"-"+tempYear);
    }

    /**
     * Options are matched by their label text, so a renamed label needs the comparisons renamed
     * too. Take Photo starts the camera with request code 0, which onActivityResult handles.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = {"Take Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("کارڈ کی تصویر لیں");
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                dispatchTakePictureIntent(0);
            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous picture stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 0 is the camera. The image is in the file at mCurrentPhotoPath, not
                // in data, and is compressed into Pictures/emr/images using
                // MainActivity.mainActivity as context.
                case 0:
                    //compress the taken file
                    //move the file to elsewhere
                    //callback with new file param
                    new ImageCompressionAsyncTask(MainActivity.mainActivity).execute(mCurrentPhotoPath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/emr/images");
                    break;
                // Request code 1 expects a content Uri in data, resolved to a file path through
                // the MediaStore DATA column; a null Uri or cursor skips compression.
                case 1:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    if (selectedImage != null) {
                        Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            new ImageCompressionAsyncTask(getContext()).execute(picturePath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/emr/images");
                            cursor.close();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Re-encodes the file as JPEG at quality 40 and returns Base64 with DEFAULT flags, which
     * inserts line breaks. If decoding fails, bmp is null, the exception is caught and null is
     * returned.
     */
    public static String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try{
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }


    /**
     * requestCode comes back unchanged to onActivityResult. If no camera app resolves the intent,
     * or the file cannot be created, nothing is launched and only a log line is written.
     */
    public void dispatchTakePictureIntent(Integer requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d("abc", "Error occurred while creating the file");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared for the app whose paths cover
                // this file, otherwise getUriForFile fails.
                capturedUri = FileProvider.getUriForFile(getActivity(),
                        "com.zalrilia.irmnch.app.fileprovider", photoFile);
                Log.d("abc", "Log1: " + capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                startActivityForResult(takePictureIntent, requestCode);
            }
        } else {
            Log.d("lol", "Log1: ");
        }
    }

    /**
     * createTempFile adds random digits between prefix and suffix, e.g.
     * JPEG_<timestamp><digits>.jpg. If mkdirs cannot create the directory, createTempFile throws
     * the IOException that dispatchTakePictureIntent logs.
     */
    private File createMediaFile(int type) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = (type == TYPE_IMAGE ? "JPEG_" + timeStamp + "" : "VID" + timeStamp + "_");
        File storageDir = Environment
                .getExternalStoragePublicDirectory((type == TYPE_IMAGE ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES));
        if (!storageDir.exists())
            storageDir.mkdirs();
        File image = File.createTempFile(
                mediaFileName,  /* prefix */
                (type == TYPE_IMAGE ? ".jpg" : ".mp4"),         /* suffix */
                storageDir      /* directory */
        );
        // Remember the path for the compression step
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.d("abc", "mCurrentPhotoPath: " + mCurrentPhotoPath);
        return image;
    }

    /**
     * params[0] is the source image path and params[1] the destination directory. Compression runs
     * off the main thread, and onPostExecute stores and shows the result on the main thread.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String filePath = SiliCompressor.with(mContext).compress(params[0], new File(params[1]));
            return filePath;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            File imageFile = new File(imagePath);

            ImageUri_p = Uri.fromFile(imageFile);

            // The already compressed file is re-encoded at quality 40 once more before it is
            // stored.
            image_64 = getFileToByte(imageFile.getPath());

            // The record is reloaded by id. The new Base64 picture replaces any earlier one, and
            // IsSync is set to 0 before save.
            LeaderBody FMB = null;
            if(id != null)
                FMB = LeaderBody.load(LeaderBody.class, id);
            if (FMB != null) {
                FMB.setImunizationCardPicture(image_64);
                FMB.IsSync = 0;
                FMB.save();
            }
            showPreview(ImageUri_p, ImagePreview);

        }

        /**
         * Reloads the compressed file and shows it center-cropped in the preview. It uses the
         * application context of the context given at start, since Save may have detached the
         * fragment by now.
         */
        void showPreview(Uri ImageUri_p, ImageView Preview) {
            try {
                Context context = mContext.getApplicationContext();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), ImageUri_p);
                Glide.with(context).load(bitmap).centerCrop().into(Preview);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the string is not valid Base64, because the exception is caught. It also
     * returns null when the bytes are not an image, since decodeByteArray returns null then.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


}
