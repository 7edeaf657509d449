/*
 * Holds direct references to the eight views of the archive-info list item layout, so callers
 * reach its buttons, images and texts without repeated lookups. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and passes them all to the
 * constructor. bind throws a NullPointerException naming the first id it cannot find, so a binding
 * only exists when every view was found.
 */
package com.calsara.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.calsara2.myszmbylldar.R;

public final class RvItemArchiveInfoBinding {
   public final Button btnDeleteArchive;
   public final Button btnReadArchive;
   public final Button btnSaveArchive;
   public final ImageView ivArchiveInfo;
   public final ImageView ivEditName;
   public final ConstraintLayout rootView;
   public final TextView tvArchiveInfoDate;
   public final TextView tvArchiveInfoTitle;

   public RvItemArchiveInfoBinding(ConstraintLayout rootView, Button btnDeleteArchive, Button btnReadArchive, Button btnSaveArchive, ImageView ivArchiveInfo, ImageView ivEditName, TextView tvArchiveInfoDate, TextView tvArchiveInfoTitle) {
      this.rootView = rootView;
      this.btnDeleteArchive = btnDeleteArchive;
      this.btnReadArchive = btnReadArchive;
      this.btnSaveArchive = btnSaveArchive;
      this.ivArchiveInfo = ivArchiveInfo;
      this.ivEditName = ivEditName;
      this.tvArchiveInfoDate = tvArchiveInfoDate;
      this.tvArchiveInfoTitle = tvArchiveInfoTitle;
   }

   /**
    * Lookups run in a fixed order and stop at the first null, with id always holding the id
    * checked last.
    */
   public static RvItemArchiveInfoBinding bind(View rootView) {
      int id = R.id.btn_delete_archive;
      Button btnDeleteArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteArchive != null) {
         id = R.id.btn_read_archive;
         Button btnReadArchive = ViewBindings.findChildViewById(rootView, id);
         if (btnReadArchive != null) {
            id = R.id.btn_save_archive;
            Button btnSaveArchive = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveArchive != null) {
               id = R.id.iv_archive_info;
               ImageView ivArchiveInfo = ViewBindings.findChildViewById(rootView, id);
               if (ivArchiveInfo != null) {
                  id = R.id.iv_edit_name;
                  ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
                  if (ivEditName != null) {
                     id = R.id.tv_archive_info_date;
                     TextView tvArchiveInfoDate = ViewBindings.findChildViewById(rootView, id);
                     if (tvArchiveInfoDate != null) {
                        id = R.id.tv_archive_info_title;
                        TextView tvArchiveInfoTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvArchiveInfoTitle != null) {
                           // The cast assumes the layout's root is a ConstraintLayout; any other
                           // root type fails here with a ClassCastException.
                           return new RvItemArchiveInfoBinding((ConstraintLayout)rootView, btnDeleteArchive, btnReadArchive, btnSaveArchive, ivArchiveInfo, ivEditName, tvArchiveInfoDate, tvArchiveInfoTitle);
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the first view that could not be found
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name of the missing id rather than its bare integer.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static RvItemArchiveInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the layout's own root rather than the parent,
      // which bind needs. When attachToParent is true, parent must be non-null for the addView
      // call.
      View root = inflater.inflate(R.layout.rv_item_archive_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // Fails like bind if the inflated layout lacks any required id.
      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
